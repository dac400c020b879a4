/*
 * Stand-in for Spout's AppearanceManager (Spout isn't served here): it prints the title shown over
 * a player's head, a new line shown as "\n".
 */
package org.getspout.spoutapi.player;

public class AppearanceManager {
    public void setGlobalTitle(SpoutPlayer target, String title) {
        target.getServer().show("[title " + target.getName() + "] " + title.replace("\n", "\\n"));
    }
}
