/*
 * Stand-in for Spout's SpoutPlayer (Spout isn't served here): a player of a Spout server.
 */
package org.getspout.spoutapi.player;

import org.bukkit.entity.Player;

public interface SpoutPlayer extends Player {
}
