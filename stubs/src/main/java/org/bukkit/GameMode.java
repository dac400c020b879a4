/*
 * Stand-in for the Bukkit server's GameMode (the host isn't served here).
 */
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE
}
