/*
 * Bans a player by name. It records a permanent ban through the punishment manager, kicks the
 * target with the reason and the banning staff name if they are online, and announces the ban to
 * the whole server. The ban is recorded and announced even when the name matches no online player.
 */
package me.shubham.playerpunisher.commands;

import me.shubham.playerpunisher.PlayerPunisher;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BanCommand implements CommandExecutor {

    private final PlayerPunisher plugin;

    public BanCommand(PlayerPunisher plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("playerpunisher.ban") && !sender.isOp()) {
            sender.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
            return true;
        }

        if (args.length < 1) {
            sender.sendMessage(ChatColor.RED + "Usage: /ban <player> [reason]");
            return true;
        }

        String targetName = args[0];
        StringBuilder reasonBuilder = new StringBuilder();
        // Each word after the name is followed by a space, so '/ban Steve griefing spawn' builds
        // 'griefing spawn ' and trims to 'griefing spawn'. With no extra words, the default reason
        // is used.
        for (int i = 1; i < args.length; i++) reasonBuilder.append(args[i]).append(" ");
        String reason = reasonBuilder.toString().trim().isEmpty() ? "No reason specified." : reasonBuilder.toString().trim();

        plugin.getPunishmentManager().banPlayer(targetName, reason, sender.getName());

        Player targetPlayer = Bukkit.getPlayer(targetName);
        if (targetPlayer != null && targetPlayer.isOnline()) {
            // The reason is inserted here without translation, while the broadcast below runs it
            // through & colour-code translation, so & codes typed in a reason colour only the
            // broadcast.
            String kickMessage = ChatColor.RED + "You have been permanently banned!\n\n" +
                                 ChatColor.GRAY + "Reason: " + ChatColor.WHITE + reason + "\n" +
                                 ChatColor.GRAY + "Banned by: " + ChatColor.WHITE + sender.getName();
            targetPlayer.kickPlayer(kickMessage);
        }

        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', 
            "&c[Staff] &f" + targetName + " &7was permanently banned by &f" + sender.getName() + " &7for: &f" + reason));

        return true;
    }
}
