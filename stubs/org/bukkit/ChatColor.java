// Stand-in for the server API (stubs/): a real server supplies this type. Written from the
// plugin's calls, only to build, test and try the plugin here.
package org.bukkit;

public enum ChatColor {
    RED('c'), GOLD('6'), YELLOW('e'), WHITE('f'), GRAY('7'), BLUE('9'), AQUA('b'), DARK_PURPLE('5'), GREEN('a'),
    DARK_RED('4');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
