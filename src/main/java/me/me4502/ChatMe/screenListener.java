/*
 * Sets a Spout player's overhead title when a game screen opens or closes. The chat screen shows
 * "* typing *" under the name. The in-game, achievements, controls, options, statistics and video
 * settings menus show "* AFK *", and every other screen shows only the name. Closing a screen
 * shows only the name again. ChatMe registers this listener only when Spout is enabled.
 */
package me.me4502.ChatMe;

import org.getspout.spoutapi.SpoutManager;
import org.getspout.spoutapi.event.screen.ScreenCloseEvent;
import org.getspout.spoutapi.event.screen.ScreenListener;
import org.getspout.spoutapi.event.screen.ScreenOpenEvent;
import org.getspout.spoutapi.gui.ScreenType;
import org.getspout.spoutapi.player.AppearanceManager;
import org.getspout.spoutapi.player.SpoutPlayer;

public class screenListener extends ScreenListener {
	ChatMe plugin;

	public screenListener(ChatMe opColourChat) {
		plugin = opColourChat;
	}

	@Override
	public void onScreenOpen(ScreenOpenEvent event) {
		AppearanceManager man = SpoutManager.getAppearanceManager();
		// The chat screen is checked first, so it always gets the typing title.
		if (event.getScreenType().equals(ScreenType.CHAT_SCREEN)) {
			SpoutPlayer p = event.getPlayer();
			String title = p.getDisplayName() + "\n" + "&3* typing *&f";
			title = title.replaceAll("(&([a-f0-9A-F]))", "\u00A7$2");
			man.setGlobalTitle(p, title);
		} else if (event.getScreenType().equals(ScreenType.INGAME_MENU)
				|| event.getScreenType().equals(ScreenType.ACHIEVEMENTS_SCREEN)
				|| event.getScreenType().equals(ScreenType.CONTROLS_MENU)
				|| event.getScreenType().equals(ScreenType.OPTIONS_MENU)
				|| event.getScreenType().equals(ScreenType.STATISTICS_SCREEN)
				|| event.getScreenType().equals(
						ScreenType.VIDEO_SETTINGS_MENU)) {
			// Grouped menu screens all map to the same AFK title.
			SpoutPlayer p = event.getPlayer();
			String title = p.getDisplayName() + "\n" + "&3* AFK *&f";
			title = title.replaceAll("(&([a-f0-9A-F]))", "\u00A7$2");
			man.setGlobalTitle(p, title);
		} else {
			// Any other screen restores the plain display name, still passed through the
			// colour-code conversion.
			SpoutPlayer p = event.getPlayer();
			String title = p.getDisplayName();
			title = title.replaceAll("(&([a-f0-9A-F]))", "\u00A7$2");
			man.setGlobalTitle(p, title);
		}
	}

	@Override
	public void onScreenClose(ScreenCloseEvent event) {
		AppearanceManager man = SpoutManager.getAppearanceManager();
		// Closing any screen returns the player to play, so each branch restores the bare name.
		if (event.getScreenType().equals(ScreenType.CHAT_SCREEN)) {
			SpoutPlayer p = event.getPlayer();
			String title = p.getDisplayName();
			title = title.replaceAll("(&([a-f0-9A-F]))", "\u00A7$2");
			man.setGlobalTitle(p, title);
		} else if (event.getScreenType().equals(ScreenType.INGAME_MENU)
				|| event.getScreenType().equals(ScreenType.ACHIEVEMENTS_SCREEN)
				|| event.getScreenType().equals(ScreenType.CONTROLS_MENU)
				|| event.getScreenType().equals(ScreenType.OPTIONS_MENU)
				|| event.getScreenType().equals(ScreenType.STATISTICS_SCREEN)
				|| event.getScreenType().equals(
						ScreenType.VIDEO_SETTINGS_MENU)) {
			SpoutPlayer p = event.getPlayer();
			String title = p.getDisplayName();
			title = title.replaceAll("(&([a-f0-9A-F]))", "\u00A7$2");
			man.setGlobalTitle(p, title);
		} else {
			// The fallback resets the title to the bare display name.
			SpoutPlayer p = event.getPlayer();
			String title = p.getDisplayName();
			title = title.replaceAll("(&([a-f0-9A-F]))", "\u00A7$2");
			man.setGlobalTitle(p, title);
		}
	}

}
