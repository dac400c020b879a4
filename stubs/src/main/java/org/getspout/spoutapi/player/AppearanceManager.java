/*
 * Stand-in for Spout's AppearanceManager (Spout isn't served here): it keeps the title shown over
 * each player's head and prints it, a new line shown as "\n".
 */
package org.getspout.spoutapi.player;

import java.util.Map;
import java.util.HashMap;

public class AppearanceManager {
    private final Map<SpoutPlayer, String> titles = new HashMap<>();

    public void setGlobalTitle(SpoutPlayer target, String title) {
        titles.put(target, title);
        target.getServer().show("[title " + target.getName() + "] " + title.replace("\n", "\\n"));
    }

    public String getGlobalTitle(SpoutPlayer target) {
        return titles.get(target);
    }
}
