/*
 * Main is the plugin's entry point: onEnable stores the static instance, registers the /support
 * executor and two listeners, writes the default config, then sets the prefix and permission. The
 * public lists and map hold the shared support state, keyed by player name, that the command and
 * listeners read and change.
 */
package elrara.games.supportchat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.java.JavaPlugin;

import elrara.games.supportchat.command.SupportCommand;
import elrara.games.supportchat.listener.ChatListener;
import elrara.games.supportchat.listener.PlayerListener;
import elrara.games.supportchat.util.FileManager;

/**
 * 
 * @plugin SpielerSupport
 * 
 * 
 *        Coole Funktionen : 
 *        							Support Anfrage
 *        							Support-Chat via "Frage - Antwort"-System
 *					 					 
 */
public class Main extends JavaPlugin {

	
	
	public String prefix;
	public static Main instance;
	public String supporterPermission;

	public void onEnable() {
		
		// This must come first, because FileManager.createStandardConfig reads the version through
		// getInstance(), which is null before this assignment.
		instance = this;

		registerCommands();
		registerEvents();
		FileManager.createStandardConfig();
		// The prefix and supporterPermission fields stay null until fetchData runs.
		FileManager.fetchData();
		
		System.out.println("[SpielerSupport] Version: " + this.getDescription().getVersion() + " von Beispielautor aktiviert!");

	}

	public void onDisable() {
		System.out.println("[SpielerSupport] Plugin deaktiviert!");
	}
	

	private void registerEvents() {
		this.getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
		this.getServer().getPluginManager().registerEvents(new ChatListener(this), this);
	}
	
	private void registerCommands() {
		this.getCommand("support").setExecutor(new SupportCommand(this));		
	}

	public List<String> needHelp = new CopyOnWriteArrayList<String>();
	public List<String> onlineSupporters = new ArrayList<String>();
	/**
	 * Each pairing is stored in both directions, supporter to player and player to supporter, so
	 * either name finds its partner; closing a chat removes both keys.
	 */
	public Map<String, String> supportChat = new ConcurrentHashMap<String, String>();
	
	public static Main getInstance() {
		return instance;
	}
	
	
}
