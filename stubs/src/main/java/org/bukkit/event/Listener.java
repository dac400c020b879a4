/*
 * Stand-in for the Bukkit Listener (the host isn't served here): what registerEvent takes.
 */
package org.bukkit.event;

public interface Listener {
}
