/*
 * Stand-in for CraftIRC's IRCEvent (CraftIRC isn't served here): something that came from IRC,
 * sent as a custom event; a listener that deals with it marks it handled.
 */
package com.ensifera.animosity.craftirc;

import org.bukkit.event.Event;

public class IRCEvent extends Event {
    public enum Mode {
        MSG, ACTION, JOIN, PART
    }

    public static class MessageData {
        public String sender;
        public String message;
        public String srcChannelTag;

        public MessageData(String sender, String message, String srcChannelTag) {
            this.sender = sender;
            this.message = message;
            this.srcChannelTag = srcChannelTag;
        }
    }

    public final Mode eventMode;
    public final MessageData msgData;
    private boolean handled;

    public IRCEvent(Mode eventMode, MessageData msgData) {
        super(Type.CUSTOM_EVENT);
        this.eventMode = eventMode;
        this.msgData = msgData;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }
}
