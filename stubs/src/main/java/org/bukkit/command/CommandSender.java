// Stand-in for the Paper API, which no registry here serves: the console or a player. An op has
// every permission, anyone else none.
package org.bukkit.command;

import org.bukkit.Server;

public class CommandSender {

    protected final Server server;
    private final String name;

    public CommandSender(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return server.isOp(name);
    }

    public boolean hasPermission(String permission) {
        return isOp();
    }

    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }
}
