/*
 * Stand-in for the Bukkit PlayerChatEvent (the host isn't served here): after the listeners, the
 * server sends String.format(format, display name, message) to every online player.
 */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerChatEvent extends Event {
    private final Player player;
    private final String message;
    private String format = "<%1$s> %2$s";
    private boolean cancelled;

    public PlayerChatEvent(Player player, String message) {
        super(Type.PLAYER_CHAT);
        this.player = player;
        this.message = message;
    }

    public Player getPlayer() {
        return player;
    }

    public String getMessage() {
        return message;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
