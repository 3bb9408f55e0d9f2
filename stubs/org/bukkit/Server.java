// Stand-in: part of the plain stand-in of the 1.8.8 server in stubs/, with only what TorkSix calls.
// The server: loads the plug-in from plugin.yml, keeps the online players, operators and ban list,
// runs console lines and typed commands, fires the events and prints each thing that reaches a player.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Command> commands = new HashMap<>();
	private final List<CraftPlayer> players = new ArrayList<>();
	private final Set<String> operators = new HashSet<>();
	private final Set<String> banned = new HashSet<>();
	private final Thread mainThread = Thread.currentThread();
	private final World world = new World() {
	};
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			print("[CONSOLE] " + message);
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	/** A server whose plugins/ folder lies in the given folder, printing to out. */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
	}

	/** Loads the plug-in that plugin.yml names, with the commands it declares, and enables it. */
	public void start() throws IOException, ReflectiveOperationException {
		Map<String, Object> description;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put(name.toString(), new Command(name.toString()));
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
		print("Enabled " + description.get("name"));
	}

	/** One console line: join NAME, quit NAME, op NAME, ping, NAME: TEXT, or a command run by the console. */
	public void handle(String line) {
		String[] words = line.trim().split(" ", 2);
		String rest = words.length > 1 ? words[1].trim() : "";
		if (words[0].isEmpty()) {
			return;
		} else if (words[0].equals("join")) {
			join(rest);
		} else if (words[0].equals("quit")) {
			quit(rest);
		} else if (words[0].equals("op")) {
			operators.add(rest.toLowerCase());
			print("Made " + rest + " a server operator");
		} else if (words[0].equals("ping")) {
			ServerListPingEvent event = new ServerListPingEvent("A Minecraft Server");
			pluginManager.callEvent(event);
			print("MOTD: " + event.getMotd());
		} else if (words[0].endsWith(":")) {
			type(words[0].substring(0, words[0].length() - 1), rest);
		} else if (!runCommand(console, line.trim())) {
			print("Unknown command: " + words[0]);
		}
	}

	public void tick() {
		scheduler.tick();
	}

	private void join(String name) {
		if (banned.contains(name.toLowerCase())) {
			print(name + " may not join: banned from this server");
			return;
		}
		CraftPlayer player = new CraftPlayer(this, name, new Location(world, 0.5, 65, 0.5));
		players.add(player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
		pluginManager.callEvent(event);
		if (players.contains(player) && event.getJoinMessage() != null) {
			print(event.getJoinMessage());
		}
	}

	private void quit(String name) {
		CraftPlayer player = online(name);
		if (player != null) {
			PlayerQuitEvent event = new PlayerQuitEvent(player, name + " left the game");
			pluginManager.callEvent(event);
			players.remove(player);
			if (event.getQuitMessage() != null) {
				print(event.getQuitMessage());
			}
		}
	}

	/** The online player NAME types TEXT: a command when it starts with /, else chat. */
	private void type(String name, String text) {
		CraftPlayer player = online(name);
		if (player == null) {
			return;
		}
		if (text.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
			pluginManager.callEvent(event);
			if (!event.isCancelled() && !runCommand(player, event.getMessage().substring(1))) {
				player.sendMessage("Unknown command. Type \"/help\" for help.");
			}
		} else {
			// chat is handled off the main thread, as the real server's chat thread does; the console waits for it
			Thread chat = new Thread(() -> {
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
				pluginManager.callEvent(event);
				if (!event.isCancelled()) {
					broadcastMessage(String.format(event.getFormat(), player.getDisplayName(), event.getMessage()));
				}
			});
			chat.start();
			try {
				chat.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private CraftPlayer online(String name) {
		CraftPlayer player = getPlayerExact(name);
		if (player == null) {
			print("No player " + name + " is online");
		}
		return player;
	}

	/** Runs a command that plugin.yml declares; false when none is declared under that name. */
	private boolean runCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			return false;
		}
		// A failing executor's stack trace is printed; the real server tells the sender that an
		// internal error occurred.
		try {
			command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			error(e);
		}
		return true;
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		// Undeclared commands are only printed as [game] lines; the real server runs its built-in
		// ones.
		if (!runCommand(sender, commandLine)) {
			// the game's own commands, such as effect and title, are not rebuilt
			print("[game] " + sender.getName() + " ran " + commandLine);
		}
		return true;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public List<CraftPlayer> getOnlinePlayers() {
		return new ArrayList<>(players);
	}

	public CraftPlayer getPlayerExact(String name) {
		for (CraftPlayer player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public CraftPlayer getPlayer(String name) {
		CraftPlayer exact = getPlayerExact(name);
		if (exact != null) {
			return exact;
		}
		// Takes the first prefix match in join order; the real server picks the closest-length
		// name.
		for (CraftPlayer player : players) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
				return player;
			}
		}
		return null;
	}

	public int broadcastMessage(String message) {
		// Only online players get it; the real server also sends broadcasts to the console.
		List<CraftPlayer> online = getOnlinePlayers();
		for (CraftPlayer player : online) {
			player.sendMessage(message);
		}
		return online.size();
	}

	public boolean isOnline(CraftPlayer player) {
		return players.contains(player);
	}

	public boolean isPrimaryThread() {
		return Thread.currentThread() == mainThread;
	}

	public void disconnect(CraftPlayer player) {
		players.remove(player);
	}

	public boolean isOp(String name) {
		return operators.contains(name.toLowerCase());
	}

	public void setBanned(String name, boolean ban) {
		if (ban) {
			banned.add(name.toLowerCase());
		} else {
			banned.remove(name.toLowerCase());
		}
	}

	public void print(String line) {
		out.println(line);
	}

	public void error(Throwable e) {
		e.printStackTrace(out);
	}
}
