/*
 * Relays CraftIRC message events back to their source channel tag, prefixed with "[IRC]" and the
 * sender. Each relayed event is marked handled. Events of any other type or mode are ignored.
 */
package me.me4502.ChatMe;

import com.ensifera.animosity.craftirc.CraftIRC;
import com.ensifera.animosity.craftirc.IRCEvent;

import org.bukkit.event.CustomEventListener;
import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public class IRCListener extends CustomEventListener implements Listener {
	private CraftIRC plugin = null;

	public IRCListener(CraftIRC craftircHandle) {
		plugin = craftircHandle;
	}

	public void onCustomEvent(Event event) {

		if (!(event instanceof IRCEvent)) {
			return;
		}

		IRCEvent ircEvent = ((IRCEvent) event);

		// Already handled events are skipped, and setting the flag below stops this listener from
		// relaying the same event twice.
		if (!ircEvent.isHandled()) {
			switch (ircEvent.eventMode) {
			case MSG:
				if (ircEvent.msgData.message.length() > 0) {
					if (ircEvent.msgData.sender == null)
						return;
					if (ircEvent.msgData.message == null)
						return;
					if (ircEvent.msgData.srcChannelTag == null)
						return;
					// A message "hi" from sender "bob" is sent as "[IRC]bob:hi" to the tag it came
					// from.
					plugin.sendMessageToTag("[IRC]" + ircEvent.msgData.sender
							+ ":" + ircEvent.msgData.message,
							ircEvent.msgData.srcChannelTag);
					ircEvent.setHandled(true);
					break;

				}
			}
		}
	}
}
