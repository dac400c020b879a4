/*
 * The console's player (no Bukkit server is served here): what a join line gives it. On a Spout
 * server every player is a SpoutPlayer; every message it gets is printed with its name.
 */
package host;

import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.World;
import org.getspout.spoutapi.player.SpoutPlayer;

record OnlinePlayer(Server getServer, String getName, boolean isOp, int getHealth, int getFoodLevel,
        int getTotalExperience, World getWorld, GameMode getGameMode, Set<String> permissions)
        implements SpoutPlayer {
    @Override
    public String getDisplayName() {
        return getName;
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        getServer.show("[" + getName + "] " + message);
    }
}
