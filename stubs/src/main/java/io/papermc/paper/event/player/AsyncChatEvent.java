// Stand-in for the Paper API, which no registry here serves: a player's chat line.
package io.papermc.paper.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class AsyncChatEvent extends Event {

    private final Player player;

    public AsyncChatEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
