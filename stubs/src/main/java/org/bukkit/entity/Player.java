// Stand-in for the Paper API, which no registry here serves: a player of the console server.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

    private final InetSocketAddress address;

    public Player(Server server, String name, InetSocketAddress address) {
        super(server, name);
        this.address = address;
    }

    public InetSocketAddress getAddress() {
        return address;
    }

    public boolean isOnline() {
        return server.getPlayer(getName()) == this;
    }

    public void kickPlayer(String message) {
        server.remove(this);
        server.print(getName() + " was kicked: " + message);
    }
}
