/*
 * Shows a player's stored punishment history, one chat line per entry, to holders of the admin
 * permission or to operators.
 */
package me.shubham.playerpunisher.commands;

import java.util.List;

import me.shubham.playerpunisher.PlayerPunisher;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class HistoryCommand implements CommandExecutor {

    private final PlayerPunisher plugin;

    public HistoryCommand(PlayerPunisher plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("playerpunisher.admin") && !sender.isOp()) {
            sender.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
            return true;
        }

        if (args.length < 1) {
            sender.sendMessage(ChatColor.YELLOW + "Usage: /history <player>");
            return true;
        }

        // Only the lookup key is lowercased, and the messages below echo the name as typed, so
        // 'Steve' queries 'steve' but still prints 'Steve'.
        String targetName = args[0].toLowerCase();
        List<String> history = plugin.getPunishmentManager().getHistory(targetName);

        // A null list and an empty list both count as no history.
        if (history == null || history.isEmpty()) {
            sender.sendMessage(ChatColor.RED + "No punishment history found for " + args[0] + ".");
            return true;
        }

        sender.sendMessage(ChatColor.YELLOW + "--- Punishment History for " + args[0] + " ---");
        for (String entry : history) {
            // Stored entries may contain & colour codes, which are translated before each line is
            // sent.
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', entry));
        }

        return true;
    }
}
