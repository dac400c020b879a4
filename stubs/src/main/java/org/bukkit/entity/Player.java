/*
 * Stand-in for the Bukkit Player (the host isn't served here): what the console gives a player
 * when it joins; every message it gets is printed with its name.
 */
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    Server getServer();

    String getName();

    String getDisplayName();

    boolean isOp();

    boolean hasPermission(String permission);

    int getHealth();

    int getFoodLevel();

    int getTotalExperience();

    World getWorld();

    GameMode getGameMode();
}
