/*
 * Looks up alternate accounts: after checking the admin permission (or operator status) and that a
 * name was given, it finds the target's IP and asks the punishment manager for the accounts
 * recorded against that IP, then prints them to the sender. An online player's live connection
 * supplies the IP; otherwise the IP stored by the manager is used.
 */
package me.shubham.playerpunisher.commands;

import java.util.List;

import me.shubham.playerpunisher.PlayerPunisher;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AltsCommand implements CommandExecutor {

    private final PlayerPunisher plugin;

    public AltsCommand(PlayerPunisher plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Either the admin permission or operator status is enough, and each early return passes
        // true so Bukkit does not also print the command's usage text.
        if (!sender.hasPermission("playerpunisher.admin") && !sender.isOp()) {
            sender.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
            return true;
        }

        if (args.length < 1) {
            sender.sendMessage(ChatColor.YELLOW + "Usage: /alts <player>");
            return true;
        }

        String targetName = args[0];

        String playerIp = null;
        Player onlineTarget = Bukkit.getPlayer(targetName);
        // The address can be null even for an online player, so that case also falls back to the
        // stored IP, just like an offline target.
        if (onlineTarget != null && onlineTarget.isOnline() && onlineTarget.getAddress() != null) {
            playerIp = onlineTarget.getAddress().getAddress().getHostAddress();
        } else {
            playerIp = plugin.getPunishmentManager().getIpForPlayer(targetName);
        }

        if (playerIp == null) {
            sender.sendMessage(ChatColor.RED + "No IP record found for player: " + targetName);
            return true;
        }

        List<String> alts = plugin.getPunishmentManager().getAlts(playerIp);

        sender.sendMessage(ChatColor.YELLOW + "--- Known Alts for " + targetName + " (IP: " + playerIp + ") ---");
        // A null list and an empty list are both reported as no alts.
        if (alts == null || alts.isEmpty()) {
            sender.sendMessage(ChatColor.GRAY + "No alts found.");
        } else {
            sender.sendMessage(ChatColor.GREEN + "Accounts (" + alts.size() + "): " + ChatColor.WHITE + String.join(", ", alts));
        }

        return true;
    }
}
