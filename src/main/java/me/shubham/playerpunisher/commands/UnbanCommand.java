/*
 * Lifts a ban by name. The sender needs the unban permission or operator status, and the
 * punishment manager must report the name as banned. Only then is the ban removed, the sender
 * told, and the unban announced to every player.
 */
package me.shubham.playerpunisher.commands;

import me.shubham.playerpunisher.PlayerPunisher;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class UnbanCommand implements CommandExecutor {

    private final PlayerPunisher plugin;

    public UnbanCommand(PlayerPunisher plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("playerpunisher.unban") && !sender.isOp()) {
            sender.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
            return true;
        }

        if (args.length < 1) {
            sender.sendMessage(ChatColor.YELLOW + "Usage: /unban <player>");
            return true;
        }

        String targetName = args[0];

        // Checking first means a name with no ban gets an error message and causes neither an
        // unban call nor a broadcast.
        if (!plugin.getPunishmentManager().isBanned(targetName)) {
            sender.sendMessage(ChatColor.RED + "Player " + targetName + " is not currently banned!");
            return true;
        }

        plugin.getPunishmentManager().unbanPlayer(targetName);
        sender.sendMessage(ChatColor.GREEN + "Successfully unbanned " + targetName + "!");
        
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', 
            "&c[Staff] &f" + targetName + " &7was unbanned by &f" + sender.getName() + "&7."));

        return true;
    }
}
