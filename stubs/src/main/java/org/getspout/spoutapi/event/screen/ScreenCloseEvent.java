/*
 * Stand-in for Spout's ScreenCloseEvent (Spout isn't served here).
 */
package org.getspout.spoutapi.event.screen;

import org.getspout.spoutapi.gui.ScreenType;
import org.getspout.spoutapi.player.SpoutPlayer;

public class ScreenCloseEvent extends ScreenEvent {
    public ScreenCloseEvent(SpoutPlayer player, ScreenType screenType) {
        super(player, screenType);
    }
}
