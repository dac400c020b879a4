/*
 * Stand-in for the CraftIRC plug-in (it isn't served here): what it would send to the IRC
 * channels of a tag is printed instead.
 */
package com.ensifera.animosity.craftirc;

import org.bukkit.plugin.java.JavaPlugin;

public class CraftIRC extends JavaPlugin {
    public void sendMessageToTag(String message, String tag) {
        getServer().show("[IRC " + tag + "] " + message);
    }
}
