/*
 * Checks the plug-in end to end by feeding console lines to org.bukkit.Server and searching what
 * it prints, plus direct calls on PunishmentManager and TimeUtil. Each run call builds a new
 * Server on the test's one temporary folder, so a second call acts as a restart. Server.print
 * removes § colour codes first, so expected texts carry none.
 */
package me.shubham.playerpunisher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import me.shubham.playerpunisher.utils.PunishmentManager;
import me.shubham.playerpunisher.utils.TimeUtil;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the stand-in server, which loads the plug-in by its plugin.yml, with console lines. */
class PlayerPunisherTest {

    @TempDir
    File folder;

    /** Starts the server on the same folder, as a restart does, and returns what the lines print. */
    private String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Server server = new Server(folder, getClass().getClassLoader(), new PrintStream(out, true, StandardCharsets.UTF_8));
        for (String line : lines) server.handle(line);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void assertPrints(String output, String... expected) {
        // Only presence is checked, not order or count.
        for (String text : expected) assertTrue(output.contains(text), "no \"" + text + "\" in:\n" + output);
    }

    /** The time left is printed a few milliseconds after it was set, so either form may show. */
    private static void assertTimeLeft(String output, String before, String full, String lessASecond) {
        // formatTime drops a leftover part of a second, as formatTime(500) giving 0s shows. So a
        // 1d ban read 3 ms later prints 23h 59m 59s instead of 1d.
        assertTrue(output.contains(before + full) || output.contains(before + lessASecond), output);
    }

    @Test
    void banKicksRecordsHistoryAndUnbanLiftsIt() throws Exception {
        // history gets a lower-case name yet must list Steve's ban. The closing pardon must reach
        // the unban executor, which by then has no ban to lift.
        assertPrints(run("join Steve 127.0.0.2", "ban Steve x ray", "history steve", "unban Steve", "pardon Steve"),
            "Steve was kicked: You have been permanently banned!\n\nReason: x ray\nBanned by: CONSOLE",
            "[broadcast] [Staff] Steve was permanently banned by CONSOLE for: x ray",
            "[CONSOLE] [BAN] By: CONSOLE | Reason: x ray | Duration: Permanent",
            "[CONSOLE] Successfully unbanned Steve!", "[CONSOLE] Player Steve is not currently banned!");
    }

    @Test
    void aliasesPermissionAndUsage() throws Exception {
        // Bob is not an op, so his /history is refused; the console is an op from the start. hist
        // and ph must resolve as aliases, and ph works for Bob once he is op.
        String output = run("ban Steve", "join Bob 127.0.0.9", "chat Bob /history Steve", "ban", "hist Steve",
            "op Bob", "chat Bob /ph Steve");
        assertPrints(output, "[Bob] You don't have permission to execute this command!", "[CONSOLE] Usage: /ban <player> [reason]",
            "[CONSOLE] --- Punishment History for Steve ---", "[Bob] --- Punishment History for Steve ---");
    }

    @Test
    void banSurvivesRestart() throws Exception {
        // This server is dropped after the ban, so the next run must read the ban back from the
        // folder to refuse Steve.
        run("ban Steve x ray");
        assertPrints(run("join Steve 127.0.0.2", "unban Steve", "join Steve 127.0.0.2"),
            "Steve could not join: You are banned from this server!\n\nReason: x ray\nBanned by: CONSOLE\nTime Remaining: Permanent",
            "Steve joined the game");
    }

    @Test
    void tempBanKicksWithDurationAndRefusesBadTime() throws Exception {
        // tb must be an alias of tempban, and the second join by Alex is refused with the time
        // left. soon is not a valid time, so nothing is stored and Bob has no history.
        String output = run("join Alex 127.0.0.3", "tb Alex 1d griefing", "join Alex 127.0.0.3", "history Alex",
            "tempban Bob soon", "history Bob");
        assertPrints(output, "Alex was kicked: You have been temporarily banned!\n\nReason: griefing\nBanned by: CONSOLE\nDuration: 1d",
            "[broadcast] [Staff] Alex was banned for 1d by CONSOLE for: griefing",
            "[CONSOLE] Invalid time: soon", "[CONSOLE] No punishment history found for Bob.");
        assertTimeLeft(output, "Time Remaining: ", "1d", "23h 59m 59s");
        assertTimeLeft(output, "[TEMP-BAN] By: CONSOLE | Reason: griefing | Duration: ", "1d", "23h 59m 59s");
    }

    @Test
    void muteAndTempMuteBlockChatUntilUnmute() throws Exception {
        // The permanent mute blocks hello and, after unmute, hi goes through. Mod needs op before
        // /tm, and the temp mute then blocks Alex again.
        String output = run("join Alex 127.0.0.3", "mute Alex caps", "chat Alex hello", "unmute Alex", "chat Alex hi",
            "join Mod 127.0.0.4", "op Mod", "chat Mod /tm Alex 10m spam", "chat Alex again", "unmute Bob");
        assertPrints(output, "[Alex] You are currently muted!\nReason: caps\nTime Remaining: Permanent", "<Alex> hi",
            "[broadcast] [Staff] Alex was muted for 10m by Mod for: spam", "[CONSOLE] Player Bob is not currently muted!");
        assertTimeLeft(output, "[Alex] You are currently muted!\nReason: spam\nTime Remaining: ", "10m", "9m 59s");
        assertFalse(output.contains("<Alex> hello") || output.contains("<Alex> again"), output);
    }

    @Test
    void altsListAccountsThatJoinedFromOneIp() throws Exception {
        // Steve quits before the lookups, so the IP record must outlive the session; both names
        // share one IP and each lists both accounts.
        assertPrints(run("join Steve 127.0.0.2", "join Steve2 127.0.0.2", "quit Steve", "alts Steve", "alts Steve2", "alts Nobody"),
            "[CONSOLE] --- Known Alts for Steve (IP: 127.0.0.2) ---\n[CONSOLE] Accounts (2): Steve, Steve2",
            "[CONSOLE] --- Known Alts for Steve2 (IP: 127.0.0.2) ---\n[CONSOLE] Accounts (2): Steve, Steve2",
            "[CONSOLE] No IP record found for player: Nobody");
    }

    @Test
    void expiredTempMuteAndTempBanNoLongerCount() throws Exception {
        // Starting a server with no lines sets Bukkit's server before the manager is built by
        // hand.
        run();
        PunishmentManager manager = new PunishmentManager(new PlayerPunisher());
        // Both entries expire one millisecond in the past, so both checks must already treat them
        // as over, even for a lower-case name.
        manager.mutePlayer("Alex", System.currentTimeMillis() - 1, "spam", "CONSOLE");
        manager.tempBanPlayer("Alex", "griefing", "CONSOLE", System.currentTimeMillis() - 1);
        assertFalse(manager.isMuted("alex"));
        assertFalse(manager.isBanned("alex"));
        assertPrints(run("join Alex 127.0.0.3", "chat Alex hi"), "Alex joined the game", "<Alex> hi");
    }

    @Test
    void timeUtilParsesAndFormats() {
        // The first case is 3,600,000 for the hour plus 1,800,000 for the minutes. Then mo counts
        // 30 days while a lone m counts minutes, and 1W 1s shows that upper case and spaces are
        // accepted.
        assertEquals(5_400_000L, TimeUtil.parseTimeToMillis("1h30m"));
        assertEquals(60L * 86_400_000L + 120_000L, TimeUtil.parseTimeToMillis("2mo2m"));
        assertEquals(7L * 86_400_000L + 1000L, TimeUtil.parseTimeToMillis("1W 1s"));
        assertEquals(-1, TimeUtil.parseTimeToMillis("soon"));
        assertEquals(-1, TimeUtil.parseTimeToMillis(""));
        // 31 days formats as 1mo 1d, so formatting also counts a month as 30 days; 500 ms gives
        // 0s, yet exactly 0 gives Expired.
        assertEquals("1mo 1d 1h 1m 1s", TimeUtil.formatTime(31L * 86_400_000L + 3_661_000L));
        assertEquals("0s", TimeUtil.formatTime(500));
        assertEquals("Expired", TimeUtil.formatTime(0));
    }
}
