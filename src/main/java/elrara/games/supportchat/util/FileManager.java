/*
 * FileManager reads and writes infos.yml under plugins/SpielerSupport, and fills Main's message
 * prefix and supporter permission with fixed values.
 */
package elrara.games.supportchat.util;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import elrara.games.supportchat.Main;

public class FileManager {
	
	
	
	public static File getConfigFile() {
		
		return  new File("plugins/SpielerSupport","infos.yml");
	}

	public static FileConfiguration getConfigFileConfiguration() {
		
		// The file is loaded from disk again on each call, and nothing is cached.
		return YamlConfiguration.loadConfiguration(getConfigFile());
			
		}

	public static boolean createStandardConfig() {

		FileConfiguration cfg = FileManager.getConfigFileConfiguration();

		// With copyDefaults on, saving writes the version default into the file for a key the file
		// lacks.
		cfg.options().copyDefaults(true);

		cfg.addDefault("Plugin von Beispielautor", Main.getInstance().getDescription().getVersion());


		try {

			cfg.save(FileManager.getConfigFile());

			return true;

		} catch (IOException e) { // Konnte nicht gespeichert werden.

			e.printStackTrace();

		}


		// The method returns false only when saving throws, and onEnable ignores the result.
		return false;
	}
	

	public static void fetchData() {
		
		Main.getInstance().prefix = "§7[§eSpieler-Support§7] §r";
		Main.getInstance().supporterPermission = "chat.supporter";
		
		
	}
	
	
}
