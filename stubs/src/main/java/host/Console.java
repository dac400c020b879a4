/*
 * A small console that plays the server's part for ChatMe (no Bukkit server is served here): it
 * loads the plug-in that plugin.yml names, enables it, turns each typed line into a join, chat,
 * command, screen, IRC message or ticks, and disables it at the end of input.
 */
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import com.ensifera.animosity.craftirc.CraftIRC;
import com.ensifera.animosity.craftirc.IRCEvent;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.getspout.spoutapi.event.screen.ScreenCloseEvent;
import org.getspout.spoutapi.event.screen.ScreenOpenEvent;
import org.getspout.spoutapi.gui.ScreenType;
import org.getspout.spoutapi.player.SpoutPlayer;
import org.yaml.snakeyaml.Yaml;

/**
 * Plays the server for ChatMe, both in tests and from standard input. The constructor routes the
 * Minecraft logger and the console sender to the output. start enables the plug-ins that the
 * options name, then the one whose main class plugin.yml names. line splits each typed line into
 * words and turns it into a join, chat, command, screen or IRC event passed to the plug-in
 * manager, or advances the scheduler for tick. Player and command lines that name someone offline
 * only print a note. command and stop use the plug-in that start set, so start must come first.
 */
public class Console {
    /** The lines the console takes, shown for an unknown one. */
    static final String LINES = """
            join <name> [op] [health=20] [food=20] [xp=0] [world=world] [mode=survival] [perm=<permission>]
            chat <name> <message>
            cmd <name|console> <command> [args...]
            screen <name> open|close <type>
            irc <tag> <sender> <message>
            tick <n>""";

    private final File folder;
    private final Server server;
    private final Logger log = Logger.getLogger("Minecraft");
    private final CommandSender console;
    private JavaPlugin plugin;

    /** Plug-ins live in folder/plugins; what players get, and the log, go to out. */
    public Console(File folder, PrintStream out) {
        this.folder = folder;
        server = new Server(out);
        console = message -> server.show("[console] " + message);
        for (Handler handler : log.getHandlers()) {
            log.removeHandler(handler);
        }
        log.setUseParentHandlers(false);
        log.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public Server getServer() {
        return server;
    }

    /**
     * Options: --spout and --craftirc enable those plug-ins first; --craftirc=other enables a
     * plug-in named CraftIRC that is not of the CraftIRC class.
     */
    public void start(String... options) throws ReflectiveOperationException {
        for (String option : options) {
            switch (option) {
                case "--spout" -> enable(new JavaPlugin(), standIn("Spout"));
                case "--craftirc" -> enable(new CraftIRC(), standIn("CraftIRC"));
                case "--craftirc=other" -> enable(new JavaPlugin(), standIn("CraftIRC"));
                default -> throw new IllegalArgumentException("unknown option " + option);
            }
        }
        try (InputStream in = Console.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().load(in));
            plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
            enable(plugin, description);
        } catch (IOException e) {
            throw new IllegalStateException("plugin.yml not found", e);
        }
    }

    private static PluginDescriptionFile standIn(String name) {
        return new PluginDescriptionFile(Map.of("name", name, "version", "stand-in"));
    }

    /** Hands the plug-in the server, its description and plugins/NAME, then enables it. */
    private void enable(JavaPlugin plugin, PluginDescriptionFile description) {
        plugin.initialize(server, description, new File(folder, "plugins/" + description.getName()));
        server.getPluginManager().enablePlugin(plugin);
    }

    public void stop() {
        server.getPluginManager().disablePlugin(plugin);
    }

    public void line(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "" -> {
            }
            case "join" -> join(words);
            case "chat" -> chat(line.trim().split("\\s+", 3));
            case "cmd" -> command(words);
            case "screen" -> screen(words);
            case "irc" -> irc(line.trim().split("\\s+", 4));
            case "tick" -> server.getScheduler().advance(Long.parseLong(words[1]));
            default -> console.sendMessage("Unknown line. Lines:\n" + LINES);
        }
    }

    private void join(String[] words) {
        Map<String, String> values = new HashMap<>(Map.of("health", "20", "food", "20", "xp", "0",
                "world", "world", "mode", "survival"));
        Set<String> permissions = new HashSet<>();
        for (String word : Arrays.copyOfRange(words, 2, words.length)) {
            String[] pair = word.split("=", 2);
            if (pair[0].equals("perm")) {
                permissions.add(pair[1]);
            } else {
                values.put(pair[0], pair.length > 1 ? pair[1] : "true");
            }
        }
        OnlinePlayer player = new OnlinePlayer(server, words[1], values.containsKey("op"),
                Integer.parseInt(values.get("health")), Integer.parseInt(values.get("food")),
                Integer.parseInt(values.get("xp")), new World(values.get("world")),
                GameMode.valueOf(values.get("mode").toUpperCase()), permissions);
        server.getOnlinePlayers().add(player);
        server.getPluginManager().callEvent(new PlayerJoinEvent(player));
    }

    /** Runs the chat listeners, then sends the formatted line to everyone, as the server does. */
    private void chat(String[] parts) {
        SpoutPlayer player = online(parts[1]);
        if (player == null) {
            return;
        }
        String message = parts.length > 2 ? parts[2] : "";
        PlayerChatEvent event = new PlayerChatEvent(player, message);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            String text = String.format(event.getFormat(), player.getDisplayName(), message);
            server.getOnlinePlayers().forEach(p -> p.sendMessage(text));
        }
    }

    private void command(String[] words) {
        CommandSender sender = words[1].equalsIgnoreCase("console") ? console : online(words[1]);
        if (sender == null) {
            return;
        }
        String label = words[2].replaceFirst("^/", "");
        // Only a command's own name is looked up here, whereas Bukkit also matches the aliases
        // listed in plugin.yml.
        Map<String, Object> command = plugin.getDescription().getCommands().get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + label);
        } else if (!plugin.isEnabled()) {
            sender.sendMessage("Cannot run " + label + ": " + plugin.getDescription().getName() + " is disabled");
        } else if (!plugin.onCommand(sender, new Command(label.toLowerCase()), label,
                Arrays.copyOfRange(words, 3, words.length)) && command.get("usage") != null) {
            for (String usage : command.get("usage").toString().replace("<command>", label).split("\n")) {
                sender.sendMessage(usage);
            }
        }
    }

    private void screen(String[] words) {
        SpoutPlayer player = online(words[1]);
        if (player != null) {
            ScreenType type = ScreenType.valueOf(words[3].toUpperCase());
            server.getPluginManager().callEvent(words[2].equals("open")
                    ? new ScreenOpenEvent(player, type) : new ScreenCloseEvent(player, type));
        }
    }

    /** An IRC message: tag, sender, text. */
    private void irc(String[] parts) {
        server.getPluginManager().callEvent(new IRCEvent(IRCEvent.Mode.MSG,
                new IRCEvent.MessageData(parts[2], parts.length > 3 ? parts[3] : "", parts[1])));
    }

    private SpoutPlayer online(String name) {
        SpoutPlayer player = (SpoutPlayer) server.getPlayer(name);
        if (player == null) {
            console.sendMessage("No player named " + name + " is online");
        }
        return player;
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        Console console = new Console(new File("."), out);
        console.start(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null;) {
            console.line(line);
        }
        console.stop();
    }
}
