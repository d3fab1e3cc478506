// Bukkit stand-in: no registry serves the API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration cfg = new YamlConfiguration();
		try (Reader in = Files.newBufferedReader(file.toPath())) {
			// Nested maps stay plain maps here, where Bukkit turns them into sections.
			Map<String, Object> loaded = new Yaml().load(in);
			if (loaded != null) {
				cfg.values.putAll(loaded);
			}
		} catch (IOException e) { // A missing file gives an empty configuration.
		}
		return cfg;
	}

	@Override
	public void save(File file) throws IOException {
		Map<String, Object> out = new LinkedHashMap<>(values);
		if (copyDefaults) {
			defaults.forEach(out::putIfAbsent);
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (Writer writer = Files.newBufferedWriter(file.toPath())) {
			new Yaml().dump(out, writer);
		}
	}
}
