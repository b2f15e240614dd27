// Stand-in for a Paper server, which no registry here serves: a console server that loads one
// plug-in by its plugin.yml and takes, one line at a time, what players and the console do:
//   join <name> <ip> | quit <name> | op <name> | chat <name> <text> | stop | <console command>
// Run: java -jar stubs/target/paper-stand-in-1.0.jar target/PlayerPunisher-1.0.jar
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.papermc.paper.event.player.AsyncChatEvent;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File folder;
    private final PrintStream out;
    private final String pluginName;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Set<String> ops = new HashSet<>(Set.of("console"));
    private final CommandSender console = new CommandSender(this, "CONSOLE");

    /** Loads the plug-in whose plugin.yml the loader finds, with the server's files in folder. */
    @SuppressWarnings("unchecked")
    public Server(File folder, ClassLoader loader, PrintStream out) throws Exception {
        this.folder = folder;
        this.out = out;
        Bukkit.server = this;
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        pluginName = (String) description.get("name");
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        declared.forEach((label, properties) -> {
            PluginCommand command = new PluginCommand();
            add(label, command);
            if (properties != null && properties.get("aliases") instanceof List<?> aliases) {
                aliases.forEach(alias -> add((String) alias, command));
            }
        });
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    private void add(String label, PluginCommand command) {
        commands.put(label.toLowerCase(), command);
        commands.put(pluginName.toLowerCase() + ":" + label.toLowerCase(), command);
    }

    /** Handles one line of input; false once the server should stop. */
    public boolean handle(String line) throws Exception {
        String[] words = line.trim().split(" +", 3);
        switch (words[0]) {
            case "" -> { }
            case "stop" -> { return false; }
            case "join" -> join(words[1], InetAddress.getByName(words[2]));
            case "quit" -> {
                remove(getPlayer(words[1]));
                print(words[1] + " left the game");
            }
            case "op" -> {
                ops.add(words[1].toLowerCase());
                print("Made " + words[1] + " a server operator");
            }
            case "chat" -> chat(getPlayer(words[1]), words.length > 2 ? words[2] : "");
            default -> {
                ServerCommandEvent event = new ServerCommandEvent(console, line.trim());
                pluginManager.callEvent(event);
                if (!event.isCancelled()) dispatch(console, event.getCommand());
            }
        }
        return true;
    }

    private void join(String name, InetAddress address) {
        // This stub fires the pre-login event on the calling thread, before a Player exists. Paper
        // fires it asynchronously, off the main thread.
        AsyncPlayerPreLoginEvent event = new AsyncPlayerPreLoginEvent(name, address);
        pluginManager.callEvent(event);
        if (event.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            print(name + " could not join: " + event.getKickMessage());
            return;
        }
        players.put(name.toLowerCase(), new Player(this, name, new InetSocketAddress(address, 25565)));
        print(name + " joined the game");
    }

    private void chat(Player player, String text) {
        if (text.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
            pluginManager.callEvent(event);
            if (!event.isCancelled()) dispatch(player, text.substring(1));
        } else {
            // The chat event here carries only the player and is fired synchronously. Paper's
            // AsyncChatEvent also carries the message and is usually fired off the main thread.
            AsyncChatEvent event = new AsyncChatEvent(player);
            pluginManager.callEvent(event);
            if (!event.isCancelled()) print("<" + player.getName() + "> " + text);
        }
    }

    /** Runs a command line, without its slash, as sender; no event is fired. */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        // A false result from the executor is only passed back here; Bukkit would then send the
        // command's usage from plugin.yml.
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Prints text with its § colour codes dropped. */
    public void print(String text) {
        out.println(text.replaceAll("§[0-9a-fk-orA-FK-OR]", ""));
    }

    public Player getPlayer(String name) {
        // Only an exact name, in any case, is found. Bukkit's getPlayer also matches an online
        // player whose name starts with the given text.
        return players.get(name.toLowerCase());
    }

    public void remove(Player player) {
        players.values().remove(player);
    }

    public boolean isOp(String name) {
        return ops.contains(name.toLowerCase());
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public File getFolder() {
        return folder;
    }

    public String getPluginName() {
        return pluginName;
    }

    public static void main(String[] args) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader());
        Server server = new Server(new File("."), loader, System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!server.handle(line)) break;
            } catch (Exception e) {
                server.print("Error: " + e);
            }
        }
    }
}
