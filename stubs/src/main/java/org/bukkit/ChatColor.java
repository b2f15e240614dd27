// Stand-in for the Paper API, which no registry here serves: the colours the plug-in uses, as § codes.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), RED('c'), YELLOW('e'), WHITE('f'), GRAY('7');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "§");
    }
}
