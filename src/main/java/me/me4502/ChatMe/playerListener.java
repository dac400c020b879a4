/*
 * Formats chat and join messages. On join, the player gets the op or normal message of the day
 * with its colour codes converted. On chat, a format line is built from optional game mode, world,
 * health, hunger and experience readouts, then op and extra tags, the name colour, the display
 * name and the message. A muted player's message is replaced with the muted text. With Spout, the
 * message also shows above the player's head for 80 ticks.
 */
package me.me4502.ChatMe;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.getspout.spoutapi.SpoutManager;
import org.getspout.spoutapi.player.AppearanceManager;
import org.getspout.spoutapi.player.SpoutPlayer;

public class playerListener extends PlayerListener {
	Logger log = Logger.getLogger("Minecraft");
	ChatMe plugin;

	public playerListener(ChatMe opColourChat) {
		plugin = opColourChat;
	}

	@Override
	public void onPlayerJoin(PlayerJoinEvent event) {
		final Player p = event.getPlayer();
		String message = null;
		if (p.isOp()) {
			message = plugin.opmotd;
			message = message.replaceAll("(&([a-f0-9A-F]))", "\u00A7$2");

			log.info("OP joined");
		} else {
			message = plugin.motd;
			message = message.replaceAll("(&([a-f0-9A-F]))", "\u00A7$2");

			log.info("Non-OP joined");
		}
		p.sendMessage(message);
	}

	@Override
	public void onPlayerChat(PlayerChatEvent event) {
		if (event.isCancelled())
			return;
		final Player p = event.getPlayer();
		String format = null;
		String msg = event.getMessage();
		ChatColor def = ChatColor.WHITE;
		String colour;
		if (p.isOp()) {
			colour = plugin.opcol;
			if (plugin.showOp) {
				format = "&7[" + plugin.opcol + "Op";
			} else {
				format = "&7";
			}
		} else {
			format = "&7";
			colour = plugin.nonopcol;
		}
		boolean ismuted = false;
		String mutedPlayers = plugin.mutedPlayers;
		if (mutedPlayers != null) {
			// Matching is by whole name, so a player named "Al" doesn't count as muted for an
			// entry "Alex".
			String[] players = mutedPlayers.split("\\:");
			for (int i = 0; i < players.length; i++) {
				if (players[i].equals(p.getDisplayName())) {
					ismuted = true;
					break;
				}
			}
		}
		String extras = plugin.extras;
		// With extras "Steve.VIP", a non-op Steve gets "&7[&f&7VIP". An op Steve with an open "[Op"
		// tag gets " VIP" appended to it instead.
		String[] adds = extras.split("\\:");
		boolean ended = false;
		for (int i = 0; i < adds.length; i++) {
			String data = adds[i];
			String[] parts = data.split("\\.");
			// The last part has no part after it to be a tag, so it is not checked.
			for (int i1 = 0; i1 + 1 < parts.length; i1++) {
				if (parts[i1].contains(p.getDisplayName())) {
					if (!format.contains("[")) {
						ended = true;
						format = "&7[&f" + format + parts[i1 + 1];
					} else {
						format += " " + parts[i1 + 1];
						ended = true;
					}
				}
			}
		}
		// The bracket is closed once, after all tags are added, for ops shown with the Op tag and
		// for anyone who got an extra tag.
		if ((p.isOp() && plugin.showOp) || ended) {
			format += "&7]&f";
		}
		String world = "";
		if (plugin.worldViewed) {
			world = "&7[" + plugin.worldcol + p.getWorld().getName()
					+ "&7]&f";
		}
		// Scales to a hundred-point range for rendering, e.g. health 10 becomes 50.
		int health = p.getHealth() * 5;
		String healthy = "";
		if (plugin.showHealth) {
			if (plugin.healthBars) {
				healthy = "&7H: "
						+ plugin.tRespond.renderHundredBar(health,
								plugin.healthIcon);
			} else {
				healthy = "&7H: " + plugin.tRespond.renderNumber(health);
			}
		}
		int hunger = p.getFoodLevel() * 5;
		String hungry = "";
		if (plugin.showHunger) {
			if (plugin.hungerBars) {
				hungry = "&7F: "
						+ plugin.tRespond
								.renderHundredBar(hunger, plugin.hungerIcon);
			} else {
				hungry = "&7F: " + plugin.tRespond.renderNumber(hunger);
			}
		}
		String mode = "";
		if (plugin.gameMode) {
			mode = "&7[" + p.getGameMode().name().toLowerCase() + "]";
		}
		int level = p.getTotalExperience();
		String levels = "";
		if (plugin.showLevel) {
			if (plugin.levelBars) {
				// Integer division, e.g. 25000 total experience gives 2 before being drawn as a
				// bar.
				level = level / 10000;
				levels = "&7XP: "
						+ plugin.tRespond.renderHundredBar(level, plugin.xpIcon);
			} else {
				levels = "&7XP: " + plugin.tRespond.renderNumber(level);
			}
		}
		if (ismuted) {
			msg = plugin.mutedText;
		}
		// Fixes the order of the line: mode, world, health, hunger, XP, tags, then the name in its
		// colour, then the message.
		format = mode + world + healthy + hungry + levels + format + "&f" + colour
				+ p.getDisplayName() + def.toString() + ": " + msg;

		format = format.replaceAll("(&([a-f0-9A-F]))", "\u00A7$2");
		// the line is used as a format string, so literal percent signs must be escaped
		event.setFormat(format.replace("%", "%%"));
		if (plugin.Spout) {
			final SpoutPlayer splayer = SpoutManager.getPlayer(p);
			final AppearanceManager man = SpoutManager.getAppearanceManager();
			// msg is converted separately because the replacement above changed only the assembled
			// line.
			msg = msg.replaceAll("(&([a-f0-9A-F]))", "\u00A7$2");
			man.setGlobalTitle(splayer, p.getDisplayName() + "\n" + msg);
			// The title reverts to the bare name after 80 ticks, about four seconds at the normal
			// tick rate.
			plugin.getServer().getScheduler()
					.scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							man.setGlobalTitle(splayer, p.getDisplayName());
						}
					}, 80L);
		}
	}
}
