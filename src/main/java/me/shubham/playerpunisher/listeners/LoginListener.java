/*
 * Checks each joining name before login. It records the name's IP address, then, if the manager
 * reports an active ban, refuses the login with the reason, the staff name and the time left.
 * Paper fires AsyncPlayerPreLoginEvent off the main thread, so these manager calls run there too.
 */
package me.shubham.playerpunisher.listeners;

import me.shubham.playerpunisher.PlayerPunisher;
import me.shubham.playerpunisher.utils.TimeUtil;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;

public class LoginListener implements Listener {

    private final PlayerPunisher plugin;

    public LoginListener(PlayerPunisher plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPreLogin(AsyncPlayerPreLoginEvent event) {
        String playerName = event.getName();

        // Banned players are recorded too, so /alts finds their other accounts.
        plugin.getPunishmentManager().logPlayerIp(playerName, event.getAddress().getHostAddress());

        // isBanned lifts a temp ban whose time has passed, so that player gets in.
        if (plugin.getPunishmentManager().isBanned(playerName)) {
            long expire = plugin.getPunishmentManager().getBanExpiration(playerName);
            // -1 stands for a permanent ban; otherwise the time left is expiry minus now, so a 1d
            // ban checked a few ms later shows 23h 59m 59s.
            String timeLeft = (expire == -1) ? "Permanent" : TimeUtil.formatTime(expire - System.currentTimeMillis());

            event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_BANNED,
                ChatColor.RED + "You are banned from this server!\n\n" +
                ChatColor.GRAY + "Reason: " + ChatColor.WHITE + plugin.getPunishmentManager().getBanReason(playerName) + "\n" +
                ChatColor.GRAY + "Banned by: " + ChatColor.WHITE + plugin.getPunishmentManager().getBanStaff(playerName) + "\n" +
                ChatColor.GRAY + "Time Remaining: " + ChatColor.WHITE + timeLeft);
        }
    }
}
