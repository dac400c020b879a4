package me.me4502.ChatMe;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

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

	@Test
	public void joinAndChatShowMotdAndFormattedLine() throws Exception {
		String out = run("join Steve", "chat Steve hello there");
		assertTrue(out, out.contains("[Steve] Welcome to the server!\n"));
		assertTrue(out, out.contains("[Steve] \u00a77[\u00a72world\u00a77]\u00a7f"));
		assertTrue(out, out.contains("\u00a77Steve\u00a7f: hello there\n"));
	}
}
