/*
 * Handles /mute. After a permission check it stores a permanent mute under the typed name, tells
 * the target if they are online, and announces the mute to the whole server.
 */
package me.shubham.playerpunisher.commands;

import me.shubham.playerpunisher.PlayerPunisher;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MuteCommand implements CommandExecutor {

    private final PlayerPunisher plugin;

    public MuteCommand(PlayerPunisher plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // An op passes even without the permission node.
        if (!sender.hasPermission("playerpunisher.mute") && !sender.isOp()) {
            sender.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
            return true;
        }

        if (args.length < 1) {
            sender.sendMessage(ChatColor.RED + "Usage: /mute <player> [reason]");
            return true;
        }

        String targetName = args[0];
        StringBuilder reasonBuilder = new StringBuilder();
        // Words after the name are joined with single spaces, so /mute Alex caps lock gives the
        // reason caps lock.
        for (int i = 1; i < args.length; i++) reasonBuilder.append(args[i]).append(" ");
        String reason = reasonBuilder.toString().trim().isEmpty() ? "No reason specified." : reasonBuilder.toString().trim();

        // -1 marks the mute as permanent.
        plugin.getPunishmentManager().mutePlayer(targetName, -1, reason, sender.getName());

        // The mute is stored before this lookup, so a name that is offline or has never joined is
        // still muted; only the private message depends on the player being online.
        Player targetPlayer = Bukkit.getPlayer(targetName);
        if (targetPlayer != null && targetPlayer.isOnline()) {
            targetPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', 
                "&cYou have been permanently muted!\n" +
                "&cReason: &f" + reason));
        }

        // The name is printed as it was typed, not as the player's own spelling.
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', 
            "&c[Staff] &f" + targetName + " &7was permanently muted by &f" + sender.getName() + " &7for: &f" + reason));

        return true;
    }
}
