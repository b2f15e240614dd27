/*
 * Handles /tempban. It parses a duration such as 1h30m, stores a ban that ends at now plus that
 * duration, kicks the target if online and broadcasts the ban. A time that cannot be parsed stops
 * the command before anything is stored.
 */
package me.shubham.playerpunisher.commands;

import me.shubham.playerpunisher.PlayerPunisher;
import me.shubham.playerpunisher.utils.TimeUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TempBanCommand implements CommandExecutor {

    private final PlayerPunisher plugin;

    public TempBanCommand(PlayerPunisher plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("playerpunisher.tempban") && !sender.isOp()) {
            sender.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
            return true;
        }

        if (args.length < 2) {
            sender.sendMessage(ChatColor.RED + "Usage: /tempban <player> <time> [reason]");
            return true;
        }

        String targetName = args[0];
        // -1 is the only failure value here; a text such as soon, or an empty string, gives it.
        long duration = TimeUtil.parseTimeToMillis(args[1]);
        if (duration == -1) {
            sender.sendMessage(ChatColor.RED + "Invalid time: " + args[1] + " (e.g. 1h30m, 7d, 2mo)");
            return true;
        }

        StringBuilder reasonBuilder = new StringBuilder();
        for (int i = 2; i < args.length; i++) reasonBuilder.append(args[i]).append(" ");
        String reason = reasonBuilder.toString().trim().isEmpty() ? "No reason specified." : reasonBuilder.toString().trim();
        // This is formatted from the requested length rather than from the stored expiry, so 1d
        // shows as 1d in both the kick message and the broadcast.
        String time = TimeUtil.formatTime(duration);

        // The expiry is absolute epoch milliseconds, e.g. now + 86,400,000 for 1d, and
        // LoginListener later subtracts the current time from it. Reason and staff come before the
        // expiry here, unlike in mutePlayer.
        plugin.getPunishmentManager().tempBanPlayer(targetName, reason, sender.getName(), System.currentTimeMillis() + duration);

        Player targetPlayer = Bukkit.getPlayer(targetName);
        if (targetPlayer != null && targetPlayer.isOnline()) {
            String kickMessage = ChatColor.RED + "You have been temporarily banned!\n\n" +
                                 ChatColor.GRAY + "Reason: " + ChatColor.WHITE + reason + "\n" +
                                 ChatColor.GRAY + "Banned by: " + ChatColor.WHITE + sender.getName() + "\n" +
                                 ChatColor.GRAY + "Duration: " + ChatColor.WHITE + time;
            // Kicking removes the player now; later joins are refused by LoginListener until the
            // expiry passes.
            targetPlayer.kickPlayer(kickMessage);
        }

        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', 
            "&c[Staff] &f" + targetName + " &7was banned for &f" + time + " &7by &f" + sender.getName() + " &7for: &f" + reason));

        return true;
    }
}
