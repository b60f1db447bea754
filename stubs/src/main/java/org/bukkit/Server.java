// Stand-in for a Minecraft server with the Bukkit API: loads a plug-in jar, then takes joins, commands and clicks from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	public final List<World> worlds = Arrays.asList(new World("world"));
	public final CommandSender console = new CommandSender("CONSOLE");
	public final Map<String, Player> players = new HashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Command> commands = new HashMap<String, Command>();

	public Server() {
		// Each new server replaces the static one, whereas Bukkit.setServer refuses to set it a
		// second time.
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	// Reads plugin.yml through the loader, creates the main class with its data folder, named after it, in folder, and enables it.
	public JavaPlugin load(ClassLoader loader, File folder) throws Exception {
		Map<?, ?> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put(name.toString(), new Command(name.toString()));
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, (String) description.get("name")));
		// Unlike Bukkit, no onLoad call comes first, and plugin.yml needs no version here.
		plugin.onEnable();
		return plugin;
	}

	public Player join(String name) {
		if (!players.containsKey(name)) {
			players.put(name, new Player(name));
		}
		pluginManager.callEvent(new PlayerJoinEvent(players.get(name)));
		return players.get(name);
	}

	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		Command command = commands.get(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else {
			// The result of execute is dropped, while Bukkit shows the command's usage when it is
			// false.
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public InventoryClickEvent click(Player player, int slot) {
		InventoryClickEvent event = new InventoryClickEvent(player, player.open, slot);
		pluginManager.callEvent(event);
		return event;
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		File jar = new File(args[0]).getAbsoluteFile();
		Server server = new Server();
		server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()), jar.getParentFile());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split(" +");
			try {
				if (words[0].equals("join")) {
					server.join(words[1]);
				} else if (words[0].startsWith("/")) {
					server.dispatch(server.console, line);
				} else if (!words[0].equals("click")) {
					server.dispatch(server.players.get(words[0]), line.trim().substring(words[0].length()));
				} else if (server.players.get(words[1]).open == null) {
					System.out.println(words[1] + " has no open inventory");
				} else {
					System.out.println("click cancelled: " + server.click(server.players.get(words[1]), Integer.parseInt(words[2])).isCancelled());
				}
			} catch (RuntimeException e) { // a player who has not joined, a missing or wrong word
				System.out.println("Cannot do \"" + line + "\": " + e);
			}
		}
	}
}
