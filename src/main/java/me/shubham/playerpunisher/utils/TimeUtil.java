/*
 * Converts between short duration strings such as "1d 12h" and milliseconds, with a month fixed at
 * 30 days. parseTimeToMillis sums every number-unit pair it finds; formatTime breaks a span back
 * into units for display.
 */
package me.shubham.playerpunisher.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeUtil {

    /**
     * "mo" comes before "m" because alternation tries options in order; otherwise "5mo" would
     * match as "5m".
     */
    private static final Pattern TIME_PATTERN = Pattern.compile("(\\d+)\\s*(mo|m|w|d|h|s)", Pattern.CASE_INSENSITIVE);

    public static long parseTimeToMillis(String input) {
        if (input == null || input.isEmpty()) return -1;

        Matcher matcher = TIME_PATTERN.matcher(input);
        long totalMillis = 0;
        boolean found = false;

        // find skips text between pairs, so "1d x 2h" gives 86 400 000 + 7 200 000 = 93 600 000.
        while (matcher.find()) {
            found = true;
            long amount = Long.parseLong(matcher.group(1));
            String unit = matcher.group(2).toLowerCase();

            switch (unit) {
                case "s": totalMillis += amount * 1000L; break;
                case "m": totalMillis += amount * 60L * 1000L; break;
                case "h": totalMillis += amount * 60L * 60L * 1000L; break;
                case "d": totalMillis += amount * 24L * 60L * 60L * 1000L; break;
                case "w": totalMillis += amount * 7L * 24L * 60L * 60L * 1000L; break;
                case "mo": totalMillis += amount * 30L * 24L * 60L * 60L * 1000L; break;
            }
        }

        // Input with no pair, such as "perm", returns -1, the same marker callers use for
        // permanent.
        return found ? totalMillis : -1;
    }

    public static String formatTime(long millis) {
        // Zero or negative spans show as "Expired".
        if (millis <= 0) return "Expired";

        long seconds = millis / 1000L;
        long minutes = seconds / 60L;
        long hours = minutes / 60L;
        long days = hours / 24L;
        long months = days / 30L;
        // Keep only the remainder of each unit so every part is shown within its range
        days %= 30;
        hours %= 24;
        minutes %= 60;
        seconds %= 60;

        StringBuilder sb = new StringBuilder();
        if (months > 0) { sb.append(months).append("mo "); }
        if (days > 0) { sb.append(days).append("d "); }
        if (hours > 0) { sb.append(hours).append("h "); }
        if (minutes > 0) { sb.append(minutes).append("m "); }
        // Ensures output is never empty: 500 ms prints "0s".
        if (seconds > 0 || sb.length() == 0) { sb.append(seconds).append("s"); }

        // Drops the trailing space left when seconds are omitted, e.g. 3 600 000 becomes "1h".
        return sb.toString().trim();
    }
}
