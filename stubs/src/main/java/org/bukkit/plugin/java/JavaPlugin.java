// Stand-in for the Paper API, which no registry here serves: the plug-in's main class, created by
// the console server.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {

    private final Server server = Bukkit.getServer();

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return new File(server.getFolder(), "plugins/" + server.getPluginName());
    }

    public PluginCommand getCommand(String name) {
        return server.getCommand(name);
    }

    public void onEnable() {
    }
}
