/*
 * Blocks chat from muted players. On each chat event it asks the punishment manager whether the
 * sender is muted; if so, it cancels the message and tells the player the mute reason and the time
 * remaining.
 */
package me.shubham.playerpunisher.listeners;

import io.papermc.paper.event.player.AsyncChatEvent;

import me.shubham.playerpunisher.PlayerPunisher;
import me.shubham.playerpunisher.utils.TimeUtil;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class ChatListener implements Listener {

    private final PlayerPunisher plugin;

    public ChatListener(PlayerPunisher plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onChat(AsyncChatEvent event) {
        Player player = event.getPlayer();
        String playerName = player.getName();

        if (plugin.getPunishmentManager().isMuted(playerName)) {
            // Cancelling first keeps the message from reaching other players, and the lookups
            // below only build the notice.
            event.setCancelled(true);
            
            long expire = plugin.getPunishmentManager().getMuteExpiration(playerName);
            String reason = plugin.getPunishmentManager().getMuteReason(playerName);
            
            // An expiration of -1 marks a permanent mute. Otherwise the remaining time is the
            // stored end time in milliseconds minus now, so an end 90000 ms away passes 90000 to
            // TimeUtil.formatTime.
            String timeLeft = (expire == -1) ? "Permanent" : TimeUtil.formatTime(expire - System.currentTimeMillis());
            
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', 
                "&cYou are currently muted!\n" +
                "&cReason: &f" + reason + "\n" +
                "&cTime Remaining: &f" + timeLeft));
        }
    }
}
