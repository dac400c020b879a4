/*
 * Runs the chat plugin: when enabled it notes whether Spout is present, hooks a relay listener
 * into CraftIRC if that plugin casts correctly, and loads settings from config.yml, writing the
 * defaults first if the file is missing. It then registers the shared playerListener for chat and
 * join, and the screen listener only when Spout is present. The public fields hold the live
 * settings, which the listeners and taskResponder read on every event. The /chatme command
 * dispatches subcommands to taskResponder. saveConfig writes the fields back under the keys
 * loadConfig reads.
 */
package me.me4502.ChatMe;

import com.ensifera.animosity.craftirc.CraftIRC;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.config.Configuration;

public class ChatMe extends JavaPlugin {
	Logger log = Logger.getLogger("Minecraft");
	Configuration config;
	protected CraftIRC craftircHandle;
	/**
	 * Replaces a muted player's chat text in playerListener.
	 */
	public String mutedText = " struggles to talk";
	/**
	 * Colon-separated names; a player counts as muted when any entry is their display name.
	 */
	public String mutedPlayers = "";
	public String motd = "Welcome to the server!";
	/**
	 * Stored under the "Extras" key: colon-separated entries, each split on dots, where the part
	 * after one holding the player's name becomes a tag.
	 */
	public String extras = "";
	/**
	 * Colour strings use "&" plus a hex digit, which the listeners turn into Minecraft colour
	 * codes.
	 */
	public String opcol = "&9";
	public boolean worldViewed = true;
	public boolean healthBars = true;
	public String opmotd = "Welcome to the server! You are an OP!";
	public String nonopcol = "&7";
	public boolean showHealth = true;
	public String worldcol = "&2";
	public boolean showOp = true;
	public boolean showHunger = true;
	public boolean hungerBars = true;
	public boolean showLevel = true;
	public boolean levelBars = false;
	public boolean gameMode = false;
	public String healthIcon = "|";
	public String hungerIcon = "|";
	public String xpIcon = "|";
	/**
	 * Set in onEnable; it gates the screen listener and the overhead chat titles in
	 * playerListener.
	 */
	public boolean Spout = false;

	public @Override
	void onEnable() {
		PluginManager pm = this.getServer().getPluginManager();
		PluginDescriptionFile pdfFile = this.getDescription();
		// Checked before any listener is built, because the Spout-only classes are used only when
		// this flag is true.
		if (pm.isPluginEnabled("Spout")) {
			Spout = true;
		}
		Plugin checkplugin = this.getServer().getPluginManager()
				.getPlugin("CraftIRC");
		if (pm.isPluginEnabled("CraftIRC")) {
			try {
				// The cast throws ClassCastException when the loaded CraftIRC is not the class
				// this plugin was built against, and the catch handles that case.
				craftircHandle = (CraftIRC) checkplugin;
				IRCListener ircListener = new IRCListener(craftircHandle);
				pm.registerEvent(Event.Type.CUSTOM_EVENT,
						ircListener, Event.Priority.Normal,
						this);
			} catch (ClassCastException ex) {
				ex.printStackTrace();
				log
						.severe(pdfFile.getName()
								+ " cannot recognize this version of CraftIRC."
								+ " Make sure you are using a compatible version.");
				getServer().getPluginManager().disablePlugin(this);
				return;
			}
		}
		config = getConfiguration();
		// On a first run defaultConfig writes the current field values as the defaults, so
		// loadConfig below reads them straight back.
		if (!new File(this.getDataFolder(), "config.yml").exists()) {
			defaultConfig();
		}
		// Settings are loaded before the listeners are registered so the first chat or join event
		// sees the configured values.
		loadConfig();
		// pListener is a field initializer, so it already exists here even though it is declared
		// below onEnable.
		pm.registerEvent(Event.Type.PLAYER_CHAT, pListener, Event.Priority.High,
				this);
		pm.registerEvent(Event.Type.PLAYER_JOIN, pListener, Event.Priority.Normal,
				this);
		if (Spout) {
			screenListener sListener = new screenListener(this);
			pm.registerEvent(Event.Type.CUSTOM_EVENT,
					sListener, Event.Priority.Normal, this);
		}

		log.info(pdfFile.getName() + " version " + pdfFile.getVersion()
				+ " is enabled!");
	}

	@Override
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		log.info(pdfFile.getName() + " version " + pdfFile.getVersion()
				+ " has been disabled!");
	}

	/**
	 * Both objects are built during construction with this plugin, before onEnable runs.
	 */
	private playerListener pListener = new playerListener(this);
	public taskResponder tRespond = new taskResponder(this);

	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("chatme")) {
			Player sen = null;
			boolean op = false;
			// Returning false makes Bukkit show the command usage; console senders are refused
			// because every subcommand takes a Player.
			if (!(sender instanceof Player)) {
				log.info("[WARNING] Must be a player to do that!");
				return false;
			}
			sen = (Player) sender;
			// The "op" flag grants the restricted subcommands to server ops or to holders of
			// chatme.use.
			if (sen.isOp() || sen.hasPermission("chatme.use"))
				op = true;
			if (args.length <= 0)
				return false;
			// Strips list brackets from the stored names, e.g. "[Steve:Alex]" becomes
			// "Steve:Alex", so the colon split in playerListener sees bare names.
			mutedPlayers = mutedPlayers.replace("[", "");
			mutedPlayers = mutedPlayers.replace("]", "");

			// msg and show are open to everyone. Any other subcommand needs the op flag; an
			// unknown or refused one does nothing and still returns true.
			if (args[0].equalsIgnoreCase("reload") && op) {
				tRespond.reload(sen);
			} else if (args[0].equalsIgnoreCase("reset") && op) {
				tRespond.reset(sen);
			} else if (args[0].equalsIgnoreCase("msg")) {
				tRespond.msg(sen, args);
			} else if (args[0].equalsIgnoreCase("mute") && op) {
				tRespond.mute(sen, args);
			} else if (args[0].equalsIgnoreCase("set") && op) {
				tRespond.set(sen, args);
			} else if (args[0].equalsIgnoreCase("add") && op) {
				tRespond.add(sen, args);
			} else if (args[0].equalsIgnoreCase("show")) {
				tRespond.show(sen, args);
			} else if (args[0].equalsIgnoreCase("replace") && op) {
				tRespond.replace(sen, args);
			}
		}
		return true;
	}

	/**
	 * Each key falls back to the field's current value, so a key missing from the file leaves that
	 * setting unchanged instead of resetting it.
	 */
	void loadConfig() {
		this.config.load();
		this.mutedText = this.config.getString("mutedText", this.mutedText);
		this.mutedPlayers = this.config.getString("mutedPlayers",
				this.mutedPlayers);
		this.motd = this.config.getString("motd", this.motd);
		this.extras = this.config.getString("Extras", this.extras);
		this.opcol = this.config.getString("Op Colour", this.opcol);
		this.worldViewed = this.config
				.getBoolean("Show World?", this.worldViewed);
		this.healthBars = this.config.getBoolean(
				"Show Health Bars instead of number?", this.healthBars);
		this.opmotd = this.config.getString("Op motd", this.opmotd);
		this.nonopcol = this.config.getString("Non Op Colour", this.nonopcol);
		this.showHealth = this.config.getBoolean("Show Health?",
				this.showHealth);
		this.worldcol = this.config.getString("World Colour", this.worldcol);
		this.showOp = this.config.getBoolean("Show Op Tag?", this.showOp);
		this.hungerBars = this.config.getBoolean(
				"Show Hunger Bars instead of number?", this.hungerBars);
		this.showHunger = this.config.getBoolean("Show Hunger?",
				this.showHunger);
		this.levelBars = this.config.getBoolean(
				"Show Level Bars instead of number?", this.levelBars);
		this.showLevel = this.config.getBoolean("Show Level?", this.showLevel);
		this.gameMode = this.config.getBoolean("Show GameMode?", this.gameMode);
		this.healthIcon = this.config.getString("Health Icon", this.healthIcon);
		this.hungerIcon = this.config.getString("Hunger Icon", this.hungerIcon);
		this.xpIcon = this.config.getString("XP Icon", this.xpIcon);
	}

	/**
	 * Called only when config.yml is absent; it persists the in-code defaults before the first
	 * load.
	 */
	void defaultConfig() {
		this.config.setProperty("mutedText", this.mutedText);
		this.config.setProperty("mutedPlayers", this.mutedPlayers);
		this.config.setProperty("motd", this.motd);
		this.config.setProperty("Extras", this.extras);
		this.config.setProperty("Op Colour", this.opcol);
		this.config.setProperty("Show World?", this.worldViewed);
		this.config.setProperty("Show Health Bars instead of number?",
				this.healthBars);
		this.config.setProperty("Op motd", this.opmotd);
		this.config.setProperty("Non Op Colour", this.nonopcol);
		this.config.setProperty("Show Health?", this.showHealth);
		this.config.setProperty("World Colour", this.worldcol);
		this.config.setProperty("Show Op Tag?", this.showOp);
		this.config.setProperty("Show Hunger Bars instead of number?",
				this.hungerBars);
		this.config.setProperty("Show Hunger?", this.showHunger);
		this.config.setProperty("Show Level Bars instead of number?",
				this.levelBars);
		this.config.setProperty("Show Level?", this.showLevel);
		this.config.setProperty("Show GameMode?", this.gameMode);
		this.config.setProperty("Health Icon", this.healthIcon);
		this.config.setProperty("Hunger Icon", this.hungerIcon);
		this.config.setProperty("XP Icon", this.xpIcon);
		this.config.save();
	}

	/**
	 * Writes the same keys as defaultConfig, so changes made at runtime survive a reload through
	 * loadConfig.
	 */
	void saveConfig() {
		this.config.setProperty("mutedText", this.mutedText);
		this.config.setProperty("mutedPlayers", this.mutedPlayers);
		this.config.setProperty("motd", this.motd);
		this.config.setProperty("Extras", this.extras);
		this.config.setProperty("Op Colour", this.opcol);
		this.config.setProperty("Show World?", this.worldViewed);
		this.config.setProperty("Show Health Bars instead of number?",
				this.healthBars);
		this.config.setProperty("Op motd", this.opmotd);
		this.config.setProperty("Non Op Colour", this.nonopcol);
		this.config.setProperty("Show Health?", this.showHealth);
		this.config.setProperty("World Colour", this.worldcol);
		this.config.setProperty("Show Op Tag?", this.showOp);
		this.config.setProperty("Show Hunger Bars instead of number?",
				this.hungerBars);
		this.config.setProperty("Show Hunger?", this.showHunger);
		this.config.setProperty("Show Level Bars instead of number?",
				this.levelBars);
		this.config.setProperty("Show Level?", this.showLevel);
		this.config.setProperty("Show GameMode?", this.gameMode);
		this.config.setProperty("Health Icon", this.healthIcon);
		this.config.setProperty("Hunger Icon", this.hungerIcon);
		this.config.setProperty("XP Icon", this.xpIcon);
		this.config.save();
	}
}
