/*
 * Each record sits under one top-level section of a single YAML tree (mutes, bans, history,
 * player_ips, ips), keyed by the lowercased name or by the address with dots turned to
 * underscores. isMuted and isBanned delete an entry whose expiry time has passed, so a plain check
 * can also rewrite the file. mutePlayer, banPlayer and tempBanPlayer save the punishment first and
 * then append a formatted line to the target's history, which saves again. Unmuting and unbanning
 * leave history untouched.
 */
package me.shubham.playerpunisher.utils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.shubham.playerpunisher.PlayerPunisher;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps mutes, bans, IP links and history in data.yml inside the plugin folder. Every change is
 * written to disk at once, and player names are lowercased in keys so lookups ignore case. The
 * methods are synchronized, as chat and login events call them off the main thread.
 */
public class PunishmentManager {

    private final PlayerPunisher plugin;
    /**
     * Set only by createDataFile; dataConfig is the sole in-memory copy of the whole file.
     */
    private File dataFile;
    private FileConfiguration dataConfig;

    public PunishmentManager(PlayerPunisher plugin) {
        this.plugin = plugin;
        // Must run before any other method, since every method uses dataConfig.
        createDataFile();
    }

    private void createDataFile() {
        dataFile = new File(plugin.getDataFolder(), "data.yml");
        if (!dataFile.exists()) {
            // Creates the plugin folder on first start so createNewFile has a parent directory to
            // write into.
            plugin.getDataFolder().mkdirs();
            try {
                dataFile.createNewFile();
            } catch (IOException e) {
                // A failure is only printed; loading still goes ahead below.
                e.printStackTrace();
            }
        }
        dataConfig = YamlConfiguration.loadConfiguration(dataFile);
    }

    public synchronized void saveData() {
        try {
            // Writes the entire tree, not just the key that changed.
            dataConfig.save(dataFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /* --- IP & Alt System --- */
    public synchronized void logPlayerIp(String playerName, String ip) {
        String safeIpKey = ip.replace(".", "_");
        String safeName = playerName.toLowerCase();

        // Overwrites, so only the most recent address per player is kept.
        dataConfig.set("player_ips." + safeName, ip);

        // A missing key yields an empty list, so the first player seen on an address starts a new
        // list.
        List<String> playersOnIp = dataConfig.getStringList("ips." + safeIpKey);
        // The name is compared and stored with its case as given, unlike the lowercased keys.
        if (!playersOnIp.contains(playerName)) {
            playersOnIp.add(playerName);
            dataConfig.set("ips." + safeIpKey, playersOnIp);
        }
        saveData();
    }

    public synchronized String getIpForPlayer(String playerName) {
        // Returns null for a player with no logged address.
        return dataConfig.getString("player_ips." + playerName.toLowerCase(), null);
    }

    public synchronized List<String> getAlts(String ip) {
        String safeIpKey = ip.replace(".", "_");
        return dataConfig.getStringList("ips." + safeIpKey);
    }

    /* --- Mutes --- */
    public synchronized void mutePlayer(String targetName, long expireTime, String reason, String staff) {
        String safeName = targetName.toLowerCase();
        dataConfig.set("mutes." + safeName + ".expire", expireTime);
        dataConfig.set("mutes." + safeName + ".reason", reason);
        saveData();

        // -1 means permanent; otherwise the duration is the time left at this moment, e.g.
        // expireTime 90 000 ms ahead gives "1m 30s".
        String duration = expireTime == -1 ? "Permanent" : TimeUtil.formatTime(expireTime - System.currentTimeMillis());
        addHistory(safeName, "MUTE", reason, staff, duration);
    }

    public synchronized void unmutePlayer(String targetName) {
        // Clearing the section removes expire and reason together.
        dataConfig.set("mutes." + targetName.toLowerCase(), null);
        saveData();
    }

    public synchronized boolean isMuted(String targetName) {
        String safeName = targetName.toLowerCase();
        if (!dataConfig.contains("mutes." + safeName)) return false;

        long expire = dataConfig.getLong("mutes." + safeName + ".expire");
        if (expire == -1) return true; // Permanent mute

        // Expiry is an absolute epoch time in milliseconds; an expired mute is removed here, on
        // first check.
        if (System.currentTimeMillis() >= expire) {
            unmutePlayer(targetName);
            return false;
        }
        return true;
    }

    public synchronized long getMuteExpiration(String targetName) {
        // -1 is returned both for a permanent mute and for no mute at all; only isMuted tells them
        // apart.
        return dataConfig.getLong("mutes." + targetName.toLowerCase() + ".expire", -1);
    }

    public synchronized String getMuteReason(String targetName) {
        return dataConfig.getString("mutes." + targetName.toLowerCase() + ".reason", "No reason provided.");
    }

    /* --- Bans --- */
    public synchronized void banPlayer(String targetName, String reason, String staff) {
        String safeName = targetName.toLowerCase();
        // Stores the same -1 marker that isBanned treats as permanent.
        dataConfig.set("bans." + safeName + ".expire", -1);
        dataConfig.set("bans." + safeName + ".reason", reason);
        dataConfig.set("bans." + safeName + ".staff", staff);
        saveData();

        addHistory(targetName, "BAN", reason, staff, "Permanent");
    }

    public synchronized void tempBanPlayer(String targetName, String reason, String staff, long expireTime) {
        String safeName = targetName.toLowerCase();
        dataConfig.set("bans." + safeName + ".expire", expireTime);
        dataConfig.set("bans." + safeName + ".reason", reason);
        dataConfig.set("bans." + safeName + ".staff", staff);
        saveData();

        // Milliseconds pass between the caller computing expireTime and this line, so a 2-hour ban
        // usually records "1h 59m 59s" because formatTime rounds down.
        long timeLeft = expireTime - System.currentTimeMillis();
        addHistory(targetName, "TEMP-BAN", reason, staff, TimeUtil.formatTime(timeLeft));
    }

    public synchronized boolean isBanned(String targetName) {
        String safeName = targetName.toLowerCase();
        if (!dataConfig.contains("bans." + safeName)) return false;

        long expire = dataConfig.getLong("bans." + safeName + ".expire", -1);
        if (expire == -1) return true;

        if (System.currentTimeMillis() >= expire) {
            unbanPlayer(targetName);
            return false;
        }
        return true;
    }

    public synchronized void unbanPlayer(String targetName) {
        dataConfig.set("bans." + targetName.toLowerCase(), null);
        saveData();
    }

    public synchronized long getBanExpiration(String targetName) {
        return dataConfig.getLong("bans." + targetName.toLowerCase() + ".expire", -1);
    }

    public synchronized String getBanReason(String targetName) {
        return dataConfig.getString("bans." + targetName.toLowerCase() + ".reason", "No reason provided.");
    }

    public synchronized String getBanStaff(String targetName) {
        // "Console" is returned when no staff name is stored.
        return dataConfig.getString("bans." + targetName.toLowerCase() + ".staff", "Console");
    }

    /* --- History System --- */
    public synchronized void addHistory(String targetName, String type, String reason, String staff, String duration) {
        List<String> history = dataConfig.getStringList("history." + targetName.toLowerCase());
        // The '&' colour codes stay as literal text; nothing in this class converts them.
        String entry = "&7[" + type + "] &fBy: " + staff + " &7| Reason: &f" + reason + " &7| Duration: &f" + duration;
        // Appended at the end, so the list reads oldest first.
        history.add(entry);
        dataConfig.set("history." + targetName.toLowerCase(), history);
        saveData();
    }

    public synchronized List<String> getHistory(String targetName) {
        return dataConfig.getStringList("history." + targetName.toLowerCase());
    }
}
