/*
 * Stand-in for the Bukkit server's World (the host isn't served here): a world is only its name.
 */
package org.bukkit;

public class World {
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
