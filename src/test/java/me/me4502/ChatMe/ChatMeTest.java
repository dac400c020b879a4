package me.me4502.ChatMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import host.Console;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** ChatMe as the stand-in server loads it, fed the console's lines. */
public class ChatMeTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private Console console;

	/** Starts ChatMe with the options, runs the lines, and gives what was printed. */
	String run(String[] options, String... lines) throws Exception {
		bytes.reset();
		console = new Console(folder.getRoot(), new PrintStream(bytes, true,
				StandardCharsets.UTF_8));
		console.start(options);
		for (String line : lines) {
			console.line(line);
		}
		console.stop();
		return bytes.toString(StandardCharsets.UTF_8);
	}

	String run(String... lines) throws Exception {
		return run(new String[0], lines);
	}

	File config() {
		return new File(folder.getRoot(), "plugins/ChatMe/config.yml");
	}

	/** Writes config.yml by hand before the server starts, as a server owner would. */
	void writeConfig(String yaml) throws Exception {
		config().getParentFile().mkdirs();
		Files.writeString(config().toPath(), yaml);
	}

	/** The lines that the named player got. */
	static String got(String out, String name) {
		StringBuilder lines = new StringBuilder();
		for (String line : out.split("\n")) {
			if (line.startsWith("[" + name + "] ")) {
				lines.append(line.substring(name.length() + 3)).append('\n');
			}
		}
		return lines.toString();
	}

	@Test
	public void joinAndChatShowMotdAndFormattedLine() throws Exception {
		String out = run("join Steve", "chat Steve hello there");
		assertTrue(out, out.contains("[Steve] Welcome to the server!\n"));
		assertTrue(out, out.contains("[Steve] \u00a77[\u00a72world\u00a77]\u00a7f"));
		assertTrue(out, out.contains("\u00a77Steve\u00a7f: hello there\n"));
	}

	@Test
	public void firstRunWritesDefaultsAndNextRunReadsTheEditedFile() throws Exception {
		run();
		String yaml = Files.readString(config().toPath());
		assertTrue(yaml, yaml.contains("motd: Welcome to the server!\n"));
		assertTrue(yaml, yaml.contains("Op Colour: '&9'\n"));
		assertTrue(yaml, yaml.contains("Show World?: true\n"));
		Files.writeString(config().toPath(), yaml.replace("\nmotd: Welcome to the server!",
				"\nmotd: '&aHello &kthere'").replace("Show World?: true", "Show World?: false"));
		String out = run("join Alex", "chat Alex hi");
		assertEquals("\u00a7aHello &kthere\n\u00a77H: [\u00a71||||||||||\u00a77]\u00a7f"
				+ "\u00a77F: [\u00a71||||||||||\u00a77]\u00a7f\u00a77XP: [\u00a740\u00a77]\u00a7f"
				+ "\u00a77\u00a7f\u00a77Alex\u00a7f: hi\n", got(out, "Alex"));
	}

	@Test
	public void joinGreetsOpsAndOthersWithTheirOwnMotd() throws Exception {
		writeConfig("Op motd: '&cHi op'\nmotd: '&bHi all'\n");
		String out = run("join Steve op", "join Alex perm=chatme.use");
		assertEquals("\u00a7cHi op\n", got(out, "Steve"));
		assertEquals("\u00a7bHi all\n", got(out, "Alex"));
		assertTrue(out, out.contains("[INFO] OP joined\n[Steve]"));
		assertTrue(out, out.contains("[INFO] Non-OP joined\n[Alex]"));
	}

	@Test
	public void chatLineForAnOpShowsBarsTagsAndTheMessageAsTyped() throws Exception {
		writeConfig("Extras: Steve.VIP:Bob.Mod\n");
		String out = run("join Steve op health=10 food=16 xp=50 world=nether",
				"chat Steve 100% &cred");
		assertEquals("\u00a77[\u00a72nether\u00a77]\u00a7f"
				+ "\u00a77H: [\u00a76||||||\u00a70||||\u00a77]\u00a7f"
				+ "\u00a77F: [\u00a72|||||||||\u00a70|\u00a77]\u00a7f"
				+ "\u00a77XP: [\u00a7650\u00a77]\u00a7f"
				+ "\u00a77[\u00a79Op VIP\u00a77]\u00a7f\u00a7f\u00a79Steve\u00a7f: 100% \u00a7cred\n",
				got(out, "Steve").substring(got(out, "Steve").indexOf('\n') + 1));
	}

	@Test
	public void chatLineForANonOpShowsNumbersModeAndExtrasTag() throws Exception {
		writeConfig("Extras: Alex.Builder\nShow Health Bars instead of number?: false\n"
				+ "Show Hunger Bars instead of number?: false\nShow Level Bars instead of number?: true\n"
				+ "Show GameMode?: true\nNon Op Colour: '&e'\nXP Icon: '#'\n");
		String out = run("join Alex health=8 food=2 xp=250000 mode=creative", "chat Alex hi");
		assertTrue(out, out.contains("[Alex] \u00a77[creative]\u00a77[\u00a72world\u00a77]\u00a7f"
				+ "\u00a77H: [\u00a7440\u00a77]\u00a7f\u00a77F: [\u00a7410\u00a77]\u00a7f"
				+ "\u00a77XP: [\u00a74###\u00a70#######\u00a77]\u00a7f"
				+ "\u00a77[\u00a7f\u00a77Builder\u00a77]\u00a7f\u00a7f\u00a7eAlex\u00a7f: hi\n"));
	}

	@Test
	public void mutedPlayersChatIsReplacedByTheMutedText() throws Exception {
		writeConfig("mutedPlayers: Bob:Alex\nShow World?: false\nShow Health?: false\n"
				+ "Show Hunger?: false\nShow Level?: false\n");
		String out = run("join Alex", "join Steve", "chat Alex hello", "chat Steve hello");
		assertTrue(out, got(out, "Steve").endsWith("\u00a77\u00a7f\u00a77Alex\u00a7f:  struggles to talk\n"
				+ "\u00a77\u00a7f\u00a77Steve\u00a7f: hello\n"));
	}
}
