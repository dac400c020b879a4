/*
 * Stand-in for the Bukkit PlayerListener (the host isn't served here).
 */
package org.bukkit.event.player;

import org.bukkit.event.Listener;

public class PlayerListener implements Listener {
    public void onPlayerJoin(PlayerJoinEvent event) {
    }

    public void onPlayerChat(PlayerChatEvent event) {
    }
}
