/*
 * Stand-in for Spout's SpoutManager (Spout isn't served here): on a Spout server every player is
 * a SpoutPlayer, and one appearance manager sets the titles.
 */
package org.getspout.spoutapi;

import org.bukkit.entity.Player;
import org.getspout.spoutapi.player.AppearanceManager;
import org.getspout.spoutapi.player.SpoutPlayer;

public class SpoutManager {
    private static final AppearanceManager appearanceManager = new AppearanceManager();

    public static SpoutPlayer getPlayer(Player player) {
        return (SpoutPlayer) player;
    }

    public static AppearanceManager getAppearanceManager() {
        return appearanceManager;
    }
}
