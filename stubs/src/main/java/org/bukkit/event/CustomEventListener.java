/*
 * Stand-in for the Bukkit CustomEventListener (the host isn't served here): it gets every event of
 * type CUSTOM_EVENT, such as those of Spout and CraftIRC.
 */
package org.bukkit.event;

public class CustomEventListener implements Listener {
    public void onCustomEvent(Event event) {
    }
}
