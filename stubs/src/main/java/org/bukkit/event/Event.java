/*
 * Stand-in for the old Bukkit Event (the host isn't served here): each event has a type, and
 * listeners register for a type at a priority.
 */
package org.bukkit.event;

public abstract class Event {
    public enum Type {
        PLAYER_JOIN, PLAYER_CHAT, CUSTOM_EVENT
    }

    /** Listeners of a lower priority run first. */
    public enum Priority {
        Normal, High
    }

    private final Type type;

    protected Event(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
