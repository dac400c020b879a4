/*
 * Stand-in for Spout's screen events (Spout isn't served here): a player's screen of a type, sent
 * as a custom event.
 */
package org.getspout.spoutapi.event.screen;

import org.bukkit.event.Event;
import org.getspout.spoutapi.gui.ScreenType;
import org.getspout.spoutapi.player.SpoutPlayer;

public abstract class ScreenEvent extends Event {
    private final SpoutPlayer player;
    private final ScreenType screenType;

    protected ScreenEvent(SpoutPlayer player, ScreenType screenType) {
        super(Type.CUSTOM_EVENT);
        this.player = player;
        this.screenType = screenType;
    }

    public SpoutPlayer getPlayer() {
        return player;
    }

    public ScreenType getScreenType() {
        return screenType;
    }
}
