/*
 * Starts the plug-in. On enable it creates the one PunishmentManager that the commands and
 * listeners reach through getPunishmentManager, binds eight plugin.yml commands to their executors
 * and registers three event listeners. Each handler is given this plug-in rather than the manager
 * itself.
 */
package me.shubham.playerpunisher;

import me.shubham.playerpunisher.commands.AltsCommand;
import me.shubham.playerpunisher.commands.BanCommand;
import me.shubham.playerpunisher.commands.HistoryCommand;
import me.shubham.playerpunisher.commands.MuteCommand;
import me.shubham.playerpunisher.commands.TempBanCommand;
import me.shubham.playerpunisher.commands.TempMuteCommand;
import me.shubham.playerpunisher.commands.UnbanCommand;
import me.shubham.playerpunisher.commands.UnmuteCommand;
import me.shubham.playerpunisher.listeners.ChatListener;
import me.shubham.playerpunisher.listeners.CommandOverrideListener;
import me.shubham.playerpunisher.listeners.LoginListener;
import me.shubham.playerpunisher.utils.PunishmentManager;

import org.bukkit.plugin.java.JavaPlugin;

public class PlayerPunisher extends JavaPlugin {

    private PunishmentManager punishmentManager;

    @Override
    public void onEnable() {
        // getPunishmentManager returns null until this line has run.
        punishmentManager = new PunishmentManager(this);

        // getCommand gives null for a name that plugin.yml does not declare, and setExecutor would
        // then throw, stopping the rest of onEnable.
        getCommand("ban").setExecutor(new BanCommand(this));
        getCommand("tempban").setExecutor(new TempBanCommand(this));
        getCommand("unban").setExecutor(new UnbanCommand(this));
        getCommand("mute").setExecutor(new MuteCommand(this));
        getCommand("tempmute").setExecutor(new TempMuteCommand(this));
        getCommand("unmute").setExecutor(new UnmuteCommand(this));
        getCommand("history").setExecutor(new HistoryCommand(this));
        getCommand("alts").setExecutor(new AltsCommand(this));

        getServer().getPluginManager().registerEvents(new ChatListener(this), this);
        // Unlike the other two listeners, this one gets no plug-in, so it has no path to the
        // manager through it.
        getServer().getPluginManager().registerEvents(new CommandOverrideListener(), this);
        getServer().getPluginManager().registerEvents(new LoginListener(this), this);
    }

    public PunishmentManager getPunishmentManager() {
        return punishmentManager;
    }
}
