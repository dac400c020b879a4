/*
 * Stand-in for the Bukkit server's ChatColor (the host isn't served here): the colours ChatMe
 * uses, each printed as the section sign and its code.
 */
package org.bukkit;

public enum ChatColor {
    WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
