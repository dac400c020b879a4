/*
 * Stand-in for the Bukkit PluginDescriptionFile (the host isn't served here): what plugin.yml
 * says of a plug-in.
 */
package org.bukkit.plugin;

import java.util.Map;

/**
 * Holds plugin.yml's values; a missing name or main stays null, where Bukkit rejects the file.
 */
public class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final Map<String, Map<String, Object>> commands;

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(Map<String, Object> yml) {
        name = (String) yml.get("name");
        version = String.valueOf(yml.get("version"));
        main = (String) yml.get("main");
        commands = yml.containsKey("commands") ? (Map<String, Map<String, Object>>) yml.get("commands") : Map.of();
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }
}
