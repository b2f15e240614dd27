/*
 * Catches the plugin's own command names and aliases, typed by players or the console, and cancels
 * them. It then dispatches each one again under the 'playerpunisher:' namespace. Matching uses a
 * lowercased copy, while the dispatched text keeps the original case and arguments. HIGHEST
 * priority makes this run after listeners of lower priority.
 */
package me.shubham.playerpunisher.listeners;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;

public class CommandOverrideListener implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
        String msg = event.getMessage();
        String lower = msg.toLowerCase();

        if (isPunisherCommand(lower)) {
            event.setCancelled(true);
            // prefix command with namespace to bypass other plugins
            String finalCmd = "playerpunisher:" + msg.substring(1);
            // substring(1) drops the leading slash, so '/TB Steve 1d' becomes 'playerpunisher:TB
            // Steve 1d'. The namespaced text starts with none of the listed aliases, so it is not
            // intercepted again.
            Bukkit.dispatchCommand(event.getPlayer(), finalCmd);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onServerCommand(ServerCommandEvent event) {
        String cmd = event.getCommand();
        // Console commands arrive without a slash, so one is added only for the alias check, and
        // the dispatched command has none.
        String lower = "/" + cmd.toLowerCase();

        if (isPunisherCommand(lower)) {
            event.setCancelled(true);
            String finalCmd = "playerpunisher:" + cmd;
            Bukkit.dispatchCommand(event.getSender(), finalCmd);
        }
    }

    private boolean isPunisherCommand(String msg) {
        return startsWithCommand(msg, "/tempban") || startsWithCommand(msg, "/tb") || startsWithCommand(msg, "/tban") ||
               startsWithCommand(msg, "/tempmute") || startsWithCommand(msg, "/tm") || startsWithCommand(msg, "/tmute") ||
               startsWithCommand(msg, "/unban") || startsWithCommand(msg, "/pardon") ||
               startsWithCommand(msg, "/unmute") || startsWithCommand(msg, "/mute") ||
               startsWithCommand(msg, "/history") || startsWithCommand(msg, "/ph") || startsWithCommand(msg, "/hist") ||
               startsWithCommand(msg, "/alts");
    }

    private boolean startsWithCommand(String msg, String cmd) {
        // A match needs the whole first word, so '/tb' does not match '/tban x' and '/mute' does
        // not match '/muted'.
        return msg.equals(cmd) || msg.startsWith(cmd + " ");
    }
}
