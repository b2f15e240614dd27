/*
 * Lifts a mute by name after checking the unmute permission or operator status and confirming
 * through the punishment manager that the name is muted.
 */
package me.shubham.playerpunisher.commands;

import me.shubham.playerpunisher.PlayerPunisher;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class UnmuteCommand implements CommandExecutor {

    private final PlayerPunisher plugin;

    public UnmuteCommand(PlayerPunisher plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("playerpunisher.unmute") && !sender.isOp()) {
            sender.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
            return true;
        }

        if (args.length < 1) {
            sender.sendMessage(ChatColor.YELLOW + "Usage: /unmute <player>");
            return true;
        }

        String targetName = args[0];
        // A name that is not muted stops here with an error, so unmutePlayer is only called for
        // names the manager reports as muted.
        if (!plugin.getPunishmentManager().isMuted(targetName)) {
            sender.sendMessage(ChatColor.RED + "Player " + targetName + " is not currently muted!");
            return true;
        }

        plugin.getPunishmentManager().unmutePlayer(targetName);
        // Unlike unbanning, the result goes only to the sender and nothing is broadcast.
        sender.sendMessage(ChatColor.GREEN + "Successfully unmuted " + targetName + "!");
        
        return true;
    }
}
