/*
 * Stand-in for Spout's ScreenListener (Spout isn't served here): a custom-event listener that
 * routes screen events to their handlers.
 */
package org.getspout.spoutapi.event.screen;

import org.bukkit.event.CustomEventListener;
import org.bukkit.event.Event;

public class ScreenListener extends CustomEventListener {
    @Override
    public void onCustomEvent(Event event) {
        if (event instanceof ScreenOpenEvent open) {
            onScreenOpen(open);
        } else if (event instanceof ScreenCloseEvent close) {
            onScreenClose(close);
        }
    }

    public void onScreenOpen(ScreenOpenEvent event) {
    }

    public void onScreenClose(ScreenCloseEvent event) {
    }
}
