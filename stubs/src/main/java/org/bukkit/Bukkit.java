// Stand-in for the Paper API, which no registry here serves: forwards to the console server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }

    public static void broadcastMessage(String message) {
        server.print("[broadcast] " + message);
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return server.dispatch(sender, commandLine);
    }
}
