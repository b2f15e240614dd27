/*
 * Handles /tempmute the way /tempban is handled, but it stores a mute with an end time instead of
 * a ban. It leaves the target online and only sends them the reason and duration.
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

public class TempMuteCommand implements CommandExecutor {

    private final PlayerPunisher plugin;

    public TempMuteCommand(PlayerPunisher plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("playerpunisher.tempmute") && !sender.isOp()) {
            sender.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
            return true;
        }

        if (args.length < 2) {
            sender.sendMessage(ChatColor.RED + "Usage: /tempmute <player> <time> [reason]");
            return true;
        }

        String targetName = args[0];
        long duration = TimeUtil.parseTimeToMillis(args[1]);
        // The check runs before the reason is built or any mute is stored.
        if (duration == -1) {
            sender.sendMessage(ChatColor.RED + "Invalid time: " + args[1] + " (e.g. 1h30m, 7d, 2mo)");
            return true;
        }

        StringBuilder reasonBuilder = new StringBuilder();
        for (int i = 2; i < args.length; i++) reasonBuilder.append(args[i]).append(" ");
        String reason = reasonBuilder.toString().trim().isEmpty() ? "No reason specified." : reasonBuilder.toString().trim();
        // This is formatted from the requested length, so the messages show 10m even though the
        // stored expiry is later read against a moving clock.
        String time = TimeUtil.formatTime(duration);

        // The second argument is an absolute expiry in epoch milliseconds, e.g. now + 600,000 for
        // 10m; /mute passes -1 in the same place for a permanent mute.
        plugin.getPunishmentManager().mutePlayer(targetName, System.currentTimeMillis() + duration, reason, sender.getName());

        Player targetPlayer = Bukkit.getPlayer(targetName);
        // Unlike /tempban, the player stays online and is only told.
        if (targetPlayer != null && targetPlayer.isOnline()) {
            targetPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', 
                "&cYou have been muted!\n" +
                "&cReason: &f" + reason + "\n" +
                "&cDuration: &f" + time));
        }

        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', 
            "&c[Staff] &f" + targetName + " &7was muted for &f" + time + " &7by &f" + sender.getName() + " &7for: &f" + reason));

        return true;
    }
}
