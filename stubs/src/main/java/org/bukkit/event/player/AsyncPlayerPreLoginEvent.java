// Stand-in for the Paper API, which no registry here serves: a player is connecting.
package org.bukkit.event.player;

import java.net.InetAddress;

import org.bukkit.event.Event;

public class AsyncPlayerPreLoginEvent extends Event {

    /**
     * Unlike Bukkit, which also has KICK_FULL, KICK_WHITELIST and KICK_OTHER, this stub has only
     * two results.
     */
    public enum Result { ALLOWED, KICK_BANNED }

    private final String name;
    private final InetAddress address;
    private Result result = Result.ALLOWED;
    private String kickMessage = "";

    public AsyncPlayerPreLoginEvent(String name, InetAddress address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public InetAddress getAddress() {
        return address;
    }

    public void disallow(Result result, String message) {
        this.result = result;
        this.kickMessage = message;
    }

    public Result getLoginResult() {
        return result;
    }

    public String getKickMessage() {
        return kickMessage;
    }
}
