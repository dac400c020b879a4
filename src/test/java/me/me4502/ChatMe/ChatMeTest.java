/*
 * Drives the ChatMe plug-in through the host Console and checks what it prints. run starts a fresh
 * console whose player output and log go into bytes, feeds it lines and returns the text; then
 * feeds more lines to that same console, so it needs a run first. The server folder is a temporary
 * folder, so config.yml is written by writeConfig before start, or read back afterwards to check
 * what the plug-in saved. got picks one player's lines out of the output, and each test asserts on
 * either the whole output or those lines.
 */
package me.me4502.ChatMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.ensifera.animosity.craftirc.IRCEvent;

import host.Console;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** ChatMe as the stand-in server loads it, fed the console's lines. */
public class ChatMeTest {
	/**
	 * JUnit makes a new empty folder for each test and deletes it afterwards, so no config.yml
	 * carries over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Shared by run and then; it collects every printed line until the next run resets it.
	 */
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	/**
	 * Set by run; then and the IRC test read it, so they need a run before them.
	 */
	private Console console;

	/** Starts ChatMe with the options, runs the lines, and gives what was printed. */
	String run(String[] options, String... lines) throws Exception {
		// Reset so that a second run in one test, as in the first-run test, returns only the new
		// server's output.
		bytes.reset();
		// Autoflush puts each println in bytes at once, and UTF-8 here and in then keeps the
		// section sign of colour codes intact.
		console = new Console(folder.getRoot(), new PrintStream(bytes, true,
				StandardCharsets.UTF_8));
		console.start(options);
		// The returned text also holds what start printed, such as log lines.
		return then(lines);
	}

	String run(String... lines) throws Exception {
		// No options, so neither Spout nor CraftIRC is enabled and their listeners don't run.
		return run(new String[0], lines);
	}

	/** Runs more lines on the running server; gives all that was printed since the start. */
	String then(String... lines) {
		for (String line : lines) {
			console.line(line);
		}
		// Holds everything since the last reset, not just these lines, which is why the tests use
		// endsWith to check the latest replies.
		return bytes.toString(StandardCharsets.UTF_8);
	}

	File config() {
		return new File(folder.getRoot(), "plugins/ChatMe/config.yml");
	}

	/** Writes config.yml by hand before the server starts, as a server owner would. */
	void writeConfig(String yaml) throws Exception {
		// The plug-in folder may not exist yet before the first start, so it is made here.
		config().getParentFile().mkdirs();
		Files.writeString(config().toPath(), yaml);
	}

	/** The lines that the named player got. */
	static String got(String out, String name) {
		StringBuilder lines = new StringBuilder();
		for (String line : out.split("\n")) {
			// The closing bracket and space keep the name Al from matching Alex's lines, and keep
			// title and log lines out. A message with a line break prints its later lines without
			// a prefix, so those lines are dropped.
			if (line.startsWith("[" + name + "] ")) {
				// Cuts name.length() + 3 characters, the two brackets and the space: "[Steve] hi"
				// gives "hi".
				lines.append(line.substring(name.length() + 3)).append('\n');
			}
		}
		return lines.toString();
	}

	@Test
	public void joinAndChatShowMotdAndFormattedLine() throws Exception {
		String out = run("join Steve", "chat Steve hello there");
		assertTrue(out, out.contains("[Steve] Welcome to the server!\n"));
		// The world tag is the world name in colour 2 inside colour 7 brackets, followed by a
		// reset to white.
		assertTrue(out, out.contains("[Steve] \u00a77[\u00a72world\u00a77]\u00a7f"));
		assertTrue(out, out.contains("\u00a77Steve\u00a7f: hello there\n"));
	}

	@Test
	public void firstRunWritesDefaultsAndNextRunReadsTheEditedFile() throws Exception {
		// With no lines, starting alone makes the plug-in write its default config.yml.
		run();
		String yaml = Files.readString(config().toPath());
		assertTrue(yaml, yaml.contains("motd: Welcome to the server!\n"));
		assertTrue(yaml, yaml.contains("Op Colour: '&9'\n"));
		assertTrue(yaml, yaml.contains("Show World?: true\n"));
		// The leading newline makes the first replace hit only the line that starts with motd, not
		// the Op motd line. Both &a and &k are left for the plug-in to handle.
		Files.writeString(config().toPath(), yaml.replace("\nmotd: Welcome to the server!",
				"\nmotd: '&aHello &kthere'").replace("Show World?: true", "Show World?: false"));
		// A second server on the same folder, which has to read the edited file instead of writing
		// defaults.
		String out = run("join Alex", "chat Alex hi");
		// The motd's &a became a colour code while &k stayed as typed. With the world hidden, the
		// chat line starts with full bars of ten pipes each for health 20 and food 20, then XP 0,
		// then an empty tag.
		assertEquals("\u00a7aHello &kthere\n\u00a77H: [\u00a71||||||||||\u00a77]\u00a7f"
				+ "\u00a77F: [\u00a71||||||||||\u00a77]\u00a7f\u00a77XP: [\u00a740\u00a77]\u00a7f"
				+ "\u00a77\u00a7f\u00a77Alex\u00a7f: hi\n", got(out, "Alex"));
	}

	@Test
	public void joinGreetsOpsAndOthersWithTheirOwnMotd() throws Exception {
		writeConfig("Op motd: '&cHi op'\nmotd: '&bHi all'\n");
		// Steve is an op; Alex isn't, but he has the chatme.use permission and still gets the
		// plain motd.
		String out = run("join Steve op", "join Alex perm=chatme.use");
		assertEquals("\u00a7cHi op\n", got(out, "Steve"));
		assertEquals("\u00a7bHi all\n", got(out, "Alex"));
		// The output order shows the join is logged before the greeting is sent.
		assertTrue(out, out.contains("[INFO] OP joined\n[Steve]"));
		assertTrue(out, out.contains("[INFO] Non-OP joined\n[Alex]"));
	}

	@Test
	public void chatLineForAnOpShowsBarsTagsAndTheMessageAsTyped() throws Exception {
		// Extras pairs are separated by colons, each a name, a dot and a tag; Steve's pair gives
		// him VIP.
		writeConfig("Extras: Steve.VIP:Bob.Mod\n");
		// Health 10 of 20 shows six gold and four black pipes, food 16 shows nine green and one
		// black, and XP 50 shows as a gold number.
		String out = run("join Steve op health=10 food=16 xp=50 world=nether",
				"chat Steve 100% &cred");
		// The op tag joins Op and the Extras tag, and the name is in op colour 9. The message
		// keeps its percent sign while &c becomes a colour code.
		assertEquals("\u00a77[\u00a72nether\u00a77]\u00a7f"
				+ "\u00a77H: [\u00a76||||||\u00a70||||\u00a77]\u00a7f"
				+ "\u00a77F: [\u00a72|||||||||\u00a70|\u00a77]\u00a7f"
				+ "\u00a77XP: [\u00a7650\u00a77]\u00a7f"
				+ "\u00a77[\u00a79Op VIP\u00a77]\u00a7f\u00a7f\u00a79Steve\u00a7f: 100% \u00a7cred\n",
				got(out, "Steve").substring(got(out, "Steve").indexOf('\n') + 1));
	}

	@Test
	public void chatLineForANonOpShowsNumbersModeAndExtrasTag() throws Exception {
		// Sets health and hunger as numbers, level as bars drawn with '#', game mode shown and
		// yellow for non-ops. In the Extras pair VIP.Alex the name is VIP, so only Alex.Builder
		// applies to Alex.
		writeConfig("Extras: VIP.Alex:Alex.Builder\nShow Health Bars instead of number?: false\n"
				+ "Show Hunger Bars instead of number?: false\nShow Level Bars instead of number?: true\n"
				+ "Show GameMode?: true\nNon Op Colour: '&e'\nXP Icon: '#'\n");
		// Health 8 and food 2 print as 40 and 10, their share of 20 in percent, both in red. The
		// large XP gives three red and seven black '#'.
		String out = run("join Alex health=8 food=2 xp=250000 mode=creative", "chat Alex hi");
		assertTrue(out, out.contains("[Alex] \u00a77[creative]\u00a77[\u00a72world\u00a77]\u00a7f"
				+ "\u00a77H: [\u00a7440\u00a77]\u00a7f\u00a77F: [\u00a7410\u00a77]\u00a7f"
				+ "\u00a77XP: [\u00a74###\u00a70#######\u00a77]\u00a7f"
				+ "\u00a77[\u00a7f\u00a77Builder\u00a77]\u00a7f\u00a7f\u00a7eAlex\u00a7f: hi\n"));
	}

	@Test
	public void mutedPlayersChatIsReplacedByTheMutedText() throws Exception {
		// Hiding world, health, hunger and level leaves only the empty tag before the name.
		writeConfig("mutedPlayers: Bob:Alex\nShow World?: false\nShow Health?: false\n"
				+ "Show Hunger?: false\nShow Level?: false\n");
		String out = run("join Alex", "join Steve", "chat Alex hello", "chat Steve hello");
		// Alex's hello is replaced by the muted text, which starts with a space, hence two spaces
		// after the colon. Steve is not listed, so his chat appears as typed.
		assertTrue(out, got(out, "Steve").endsWith("\u00a77\u00a7f\u00a77Alex\u00a7f:  struggles to talk\n"
				+ "\u00a77\u00a7f\u00a77Steve\u00a7f: hello\n"));
	}

	@Test
	public void reloadReadsTheFileAsEditedWhileRunning() throws Exception {
		// The server is running before the file is edited.
		run("join Steve op");
		writeConfig("motd: Edited\n");
		// Reload must read the edited file, so show motd then gives the new text.
		String out = then("cmd Steve chatme reload", "cmd Steve chatme show motd");
		assertTrue(out, got(out, "Steve").endsWith("Reloaded Config\nEdited\n"));
	}

	@Test
	public void resetPutsTheListedSettingsBackAndSavesThem() throws Exception {
		// Three of these keys go back to their defaults and are saved, while Health Icon keeps its
		// edited value.
		writeConfig("motd: Mine\nShow World?: false\nmutedPlayers: Alex\nHealth Icon: '#'\n");
		String out = run("join Steve op", "cmd Steve chatme reset", "cmd Steve chatme show motd");
		assertTrue(out, got(out, "Steve").endsWith("Reset Config\nWelcome to the server!\n"));
		String yaml = Files.readString(config().toPath());
		// The saved file keeps the keys in this order and writes the empty muted list as ''.
		assertTrue(yaml, yaml.startsWith("motd: Welcome to the server!\nShow World?: true\n"
				+ "mutedPlayers: ''\nHealth Icon: '#'\n"));
	}

	@Test
	public void msgGoesToTheNamedPlayerAndBackToTheSender() throws Exception {
		// &c in a private message becomes a colour code, and sender and receiver both get the same
		// line.
		String out = run("join Steve", "join Alex", "cmd Steve chatme msg Alex hi &cthere");
		String line = "\u00a77[private]Steve: hi \u00a7cthere\n";
		assertTrue(out, got(out, "Alex").endsWith(line));
		assertTrue(out, got(out, "Steve").endsWith(line));
		// Bob never joined, so only the sender hears back.
		out = then("cmd Steve chatme msg Bob hi");
		assertTrue(out, got(out, "Steve").endsWith("Player not online: Bob\n"));
	}

	@Test
	public void muteAddListAndUnSwitchTheMutedText() throws Exception {
		// Alex is added twice; the second add reports that he is already muted.
		String out = run("join Steve op", "join Alex", "cmd Steve chatme mute add Alex",
				"cmd Steve chatme mute add Alex", "cmd Steve chatme mute list",
				"chat Alex hello");
		assertTrue(out, got(out, "Steve").contains("Attempting to Mute Alex\nMuted Player\n"
				+ "Attempting to Mute Alex\nPlayer already muted\nMuted Players : Alex\n"));
		assertTrue(out, got(out, "Alex").endsWith("Alex\u00a7f:  struggles to talk\n"));
		out = then("cmd Steve chatme mute un Alex", "chat Alex hello");
		assertTrue(out, got(out, "Steve").contains("Attempting Unmute\nUnmuted: Alex\n"));
		assertTrue(out, got(out, "Alex").endsWith("Alex\u00a7f: hello\n"));
		// Unmuting the only listed name saves an empty list.
		assertTrue(Files.readString(config().toPath()).contains("mutedPlayers: ''\n"));
	}

	@Test
	public void muteMatchesWholeNamesAndUnmutesOfflinePlayers() throws Exception {
		// Alex and Bob start muted, but Bob is never online.
		writeConfig("mutedPlayers: Alex:Bob\n");
		// Al's name is a prefix of Alex, who is muted.
		String out = run("join Steve op", "join Al", "join Alex", "chat Al hello",
				"cmd Steve chatme mute add Al", "cmd Steve chatme mute un Bob",
				"cmd Steve chatme mute un Al", "cmd Steve chatme mute add Al",
				"cmd Steve chatme mute add Al", "cmd Steve chatme mute list");
		// got with Al doesn't pick up Alex's lines, so this is Al's own chat, unmuted.
		assertTrue(out, got(out, "Al").contains("Al\u00a7f: hello\n"));
		// Al can be muted though Alex already is, and Bob is unmuted while offline. After Al is
		// unmuted and added again, the list ends Alex:Al.
		assertTrue(out, got(out, "Steve").endsWith("Muted Player\nAttempting Unmute\nUnmuted: Bob\n"
				+ "Attempting Unmute\nUnmuted: Al\nAttempting to Mute Al\nMuted Player\n"
				+ "Attempting to Mute Al\nPlayer already muted\nMuted Players : Alex:Al\n"));
	}

	@Test
	public void muteEmptyEmptiesTheListAndLaterCommandsStillRun() throws Exception {
		writeConfig("mutedPlayers: Alex:Bob\n");
		// mute empty runs before the other commands, which must still work afterwards.
		String out = run("join Steve op", "join Alex", "cmd Steve chatme mute empty",
				"cmd Steve chatme mute list", "chat Alex hello");
		assertTrue(out, got(out, "Steve").contains("Muted Players : \n"));
		assertTrue(out, got(out, "Alex").endsWith("Alex\u00a7f: hello\n"));
		assertTrue(Files.readString(config().toPath()).contains("mutedPlayers: ''\n"));
	}

	@Test
	public void setAddAndReplaceEditTheTextsAndSaveThem() throws Exception {
		// add appends with no space, so motd Hi plus "there all" gives "Hithere all". replace
		// swaps quiet for shy in the muted text.
		String out = run("join Steve op", "cmd Steve chatme set opmotd Hi op",
				"cmd Steve chatme set motd Hi", "cmd Steve chatme add motd there all",
				"cmd Steve chatme set mutedtext is quiet",
				"cmd Steve chatme replace mutedtext quiet shy",
				"cmd Steve chatme set extras Alex.VIP", "cmd Steve chatme add extras :Bob.Mod");
		assertTrue(out, got(out, "Steve").endsWith("Changed OP MOTD to: Hi op\n"
				+ "Changed MOTD to: Hi\nChanged MOTD to: Hithere all\n"
				+ "Changed mutedText to: is quiet\nMuted Text is now: is shy\n"
				+ "Changed Extras to: Alex.VIP\nChanged Extras to: Alex.VIP:Bob.Mod\n"));
		String yaml = Files.readString(config().toPath());
		// The Op motd key is saved just before a key starting with Non.
		assertTrue(yaml, yaml.contains("Op motd: Hi op\nNon"));
		assertTrue(yaml, yaml.contains("\nmotd: Hithere all\n"));
		assertTrue(yaml, yaml.contains("mutedText: is shy\n"));
		assertTrue(yaml, yaml.contains("Extras: Alex.VIP:Bob.Mod\n"));
	}

	@Test
	public void showGivesTheTextAndANonOpTheMotdForOpmotd() throws Exception {
		// Steve asks as an op, Alex as a non-op.
		String out = run("join Steve op", "join Alex", "cmd Steve chatme show opmotd",
				"cmd Alex chatme show opmotd", "cmd Alex chatme show mutedtext");
		assertTrue(out, got(out, "Steve").endsWith("You are an OP!\nWelcome to the server! You are an OP!\n"));
		// A non-op gets the plain motd both at join and for show opmotd. show mutedtext gives the
		// default text, which starts with a space.
		assertTrue(out, got(out, "Alex").endsWith("Welcome to the server!\nWelcome to the server!\n"
				+ " struggles to talk\n"));
	}

	@Test
	public void refusalsFromTheConsoleWithoutArgumentsAndWithoutPermission() throws Exception {
		// Alex has no permissions, Bob has chatme.use, and the console isn't a player.
		String out = run("join Alex", "join Bob perm=chatme.use", "cmd console chatme set motd X",
				"cmd Alex chatme", "cmd Alex chatme set motd Nope", "cmd Bob chatme set motd Yes");
		// The console's refusal is logged at INFO with the warning in its text. The usage from
		// plugin.yml follows, so the command returned false.
		assertTrue(out, out.contains("[INFO] [WARNING] Must be a player to do that!\n"
				+ "[console] /chatme reload|reset\n"));
		// Only one usage block follows Alex's greeting, so one of his two commands prints nothing
		// to him.
		assertTrue(out, got(out, "Alex").endsWith("Welcome to the server!\n/chatme reload|reset\n"
				+ "/chatme msg <player> <message>\n/chatme mute add|un <player>, /chatme mute list|empty\n"
				+ "/chatme set|add <opmotd|motd|mutedtext|extras> <text>\n"
				+ "/chatme replace <opmotd|motd|mutedtext|extras> <old> <new>\n"
				+ "/chatme show <opmotd|motd|mutedtext|extras>\n"));
		// The chatme.use permission alone lets Bob set the motd.
		assertTrue(out, got(out, "Bob").endsWith("Changed MOTD to: Yes\n"));
	}

	static final String[] SPOUT_AND_CRAFTIRC = { "--spout", "--craftirc" };

	@Test
	public void withSpoutChatShowsOverheadUntilEightyTicksPass() throws Exception {
		// A chat sets the overhead title to the name, a newline and the message, and 79 ticks
		// aren't enough to clear it.
		String out = run(SPOUT_AND_CRAFTIRC, "join Steve", "chat Steve hi &cyou", "tick 79");
		assertTrue(out, out.contains("[title Steve] Steve\\nhi \u00a7cyou\n"));
		// Nothing is printed after the chat line during those 79 ticks.
		assertTrue(out, out.endsWith("\u00a7cyou\n"));
		// The eightieth tick sets the title back to the plain name.
		assertTrue(out, then("tick 1").endsWith("\u00a7cyou\n[title Steve] Steve\n"));
	}

	@Test
	public void withoutSpoutOrCraftIrcNeitherListenerRuns() throws Exception {
		// The console still parses these lines, but with no Spout or CraftIRC nothing reacts to
		// them.
		String out = run("join Steve", "chat Steve hi", "screen Steve open chat_screen",
				"irc #mc bob hello", "tick 80");
		assertFalse(out, out.contains("[title"));
		assertFalse(out, out.contains("[IRC"));
	}

	@Test
	public void screensGiveTypingAfkOrThePlainName() throws Exception {
		// Opening the chat screen shows typing and the video settings menu shows AFK. Every other
		// open or close gives back the plain name, one title per event.
		String out = run(SPOUT_AND_CRAFTIRC, "join Steve", "screen Steve open chat_screen",
				"screen Steve open video_settings_menu", "screen Steve open player_inventory",
				"screen Steve close chat_screen", "screen Steve close ingame_menu",
				"screen Steve close game_screen");
		assertTrue(out, out.contains("[title Steve] Steve\\n\u00a73* typing *\u00a7f\n"
				+ "[title Steve] Steve\\n\u00a73* AFK *\u00a7f\n[title Steve] Steve\n"
				+ "[title Steve] Steve\n[title Steve] Steve\n[title Steve] Steve\n"));
	}

	@Test
	public void ircMessagesAreRelayedOnceToTheirTag() throws Exception {
		// The message is sent back to the same tag it came from.
		String out = run(SPOUT_AND_CRAFTIRC, "irc #mc bob hello all");
		assertTrue(out, out.contains("[IRC #mc] [IRC]bob:hello all\n"));
		// Built here rather than from a line so that its handled flag can be read after the call.
		IRCEvent event = new IRCEvent(IRCEvent.Mode.MSG, new IRCEvent.MessageData("amy", "hi", "#mc"));
		console.getServer().getPluginManager().callEvent(event);
		assertTrue(event.isHandled());
		// Cleared so that only the second call's output is checked.
		bytes.reset();
		console.getServer().getPluginManager().callEvent(event);
		// An event that is already handled is not relayed again.
		assertEquals("", bytes.toString(StandardCharsets.UTF_8));
	}

	@Test
	public void anIncompatibleCraftIrcDisablesChatMe() throws Exception {
		// A plug-in named CraftIRC that isn't of the CraftIRC class.
		String out = run(new String[] { "--craftirc=other" }, "join Steve");
		assertTrue(out, out.contains("[SEVERE] ChatMe cannot recognize this version of CraftIRC."
				+ " Make sure you are using a compatible version.\n"
				+ "[INFO] ChatMe version 1.0 has been disabled!\n"));
		// The disabled plug-in greets no one.
		assertEquals("", got(out, "Steve"));
	}
}
