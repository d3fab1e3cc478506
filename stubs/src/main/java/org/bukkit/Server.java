// Bukkit stand-in: no registry serves the API.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/** The server and its console: loads the plug-in and runs the lines typed. */
public class Server {

	private final PluginManager pluginManager = new PluginManager();
	final Map<String, Player> players = new LinkedHashMap<>();
	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		URL jar = new File(args[0]).toURI().toURL();
		run(new URLClassLoader(new URL[] { jar }, Server.class.getClassLoader()), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}

	public static void run(ClassLoader loader, BufferedReader in) throws Exception {
		Server server = new Server();
		Bukkit.server = server;
		server.plugin = JavaPlugin.load(loader, server);
		server.plugin.onEnable();
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.handle(line.trim().split(" +"));
			} catch (Exception e) { // A plug-in's error is printed; the server goes on.
				e.printStackTrace();
			}
		}
		server.plugin.onDisable();
	}

	// Colour codes are left out.
	public static void print(String receiver, String message) {
		System.out.println(receiver + ": " + message.replaceAll("§.", ""));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Unlike Bukkit, every player gets the message regardless of permission, and the console gets
	 * no copy.
	 */
	void broadcastMessage(String message) {
		players.values().forEach(player -> player.sendMessage(message));
	}

	private void handle(String[] words) throws ReflectiveOperationException {
		Player player = players.get(words[0]);
		if (words[0].equals("join") && words.length > 1) {
			player = new Player(words[1], new HashSet<>(Arrays.asList(words).subList(2, words.length)));
			players.put(words[1], player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("quit") && words.length > 1 && players.containsKey(words[1])) {
			pluginManager.callEvent(new PlayerQuitEvent(players.get(words[1])));
			players.remove(words[1]);
		} else if (words[0].startsWith("/")) {
			dispatch(message -> print("Konsole", message), words, 0);
		} else if (player != null && words.length > 1 && words[1].startsWith("/")) {
			dispatch(player, words, 1);
		} else if (player != null && words.length > 1) {
			String text = String.join(" ", Arrays.copyOfRange(words, 1, words.length));
			// The event is handled on the calling thread here, not asynchronously as Bukkit's chat
			// usually is.
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				broadcastMessage("<" + words[0] + "> " + text);
			}
		} else if (!words[0].isEmpty()) {
			print("Server", "Unbekannt: " + String.join(" ", words));
		}
	}

	private void dispatch(CommandSender sender, String[] words, int start) {
		String label = words[start].substring(1);
		PluginCommand command = plugin.getCommand(label);
		if (command == null) {
			sender.sendMessage("Unbekannter Befehl: /" + label);
		} else {
			command.execute(sender, label, Arrays.copyOfRange(words, start + 1, words.length));
		}
	}
}
