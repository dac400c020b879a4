/*
 * Stand-in for the Bukkit CommandSender (the host isn't served here): a player or the console.
 */
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
