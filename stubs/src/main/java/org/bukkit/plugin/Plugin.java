/*
 * Stand-in for the Bukkit Plugin (the host isn't served here): a named plug-in that the plug-in
 * manager enables and disables.
 */
package org.bukkit.plugin;

public interface Plugin {
    PluginDescriptionFile getDescription();

    boolean isEnabled();

    void setEnabled(boolean enabled);
}
