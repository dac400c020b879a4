/*
 * Stand-in for the Bukkit Command (the host isn't served here): a command of plugin.yml by name.
 */
package org.bukkit.command;

public class Command {
    private final String name;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
