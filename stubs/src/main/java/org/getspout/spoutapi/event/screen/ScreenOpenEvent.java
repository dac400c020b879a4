/*
 * Stand-in for Spout's ScreenOpenEvent (Spout isn't served here).
 */
package org.getspout.spoutapi.event.screen;

import org.getspout.spoutapi.gui.ScreenType;
import org.getspout.spoutapi.player.SpoutPlayer;

public class ScreenOpenEvent extends ScreenEvent {
    public ScreenOpenEvent(SpoutPlayer player, ScreenType screenType) {
        super(player, screenType);
    }
}
