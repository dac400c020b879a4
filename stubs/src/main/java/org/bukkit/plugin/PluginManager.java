/*
 * Stand-in for the Bukkit PluginManager (the host isn't served here): it keeps the plug-ins by
 * name and calls each listener registered for an event's type, by priority, while its plug-in is
 * enabled.
 */
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.CustomEventListener;
import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;

public class PluginManager {
    private record Registration(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin) {
    }

    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    public void enablePlugin(Plugin plugin) {
        plugins.put(plugin.getDescription().getName(), plugin);
        plugin.setEnabled(true);
    }

    public void disablePlugin(Plugin plugin) {
        plugin.setEnabled(false);
    }

    /**
     * Only enablePlugin records a plug-in by name in this stub, so getPlugin gives null for one
     * never enabled, while Bukkit's manager knows each plug-in once it is loaded.
     */
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public boolean isPluginEnabled(String name) {
        Plugin plugin = plugins.get(name);
        return plugin != null && plugin.isEnabled();
    }

    public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin) {
        registrations.add(new Registration(type, listener, priority, plugin));
    }

    /**
     * An exception from a listener here reaches the caller and skips the later listeners, while
     * Bukkit catches and logs it.
     */
    public void callEvent(Event event) {
        List<Registration> due = registrations.stream()
                .filter(r -> r.type() == event.getType() && r.plugin().isEnabled())
                .sorted(Comparator.comparing(Registration::priority)).toList();
        for (Registration r : due) {
            switch (event.getType()) {
                case PLAYER_JOIN -> ((PlayerListener) r.listener()).onPlayerJoin((PlayerJoinEvent) event);
                case PLAYER_CHAT -> ((PlayerListener) r.listener()).onPlayerChat((PlayerChatEvent) event);
                case CUSTOM_EVENT -> ((CustomEventListener) r.listener()).onCustomEvent(event);
            }
        }
    }
}
