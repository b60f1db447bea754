// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

// A configuration that SnakeYAML reads from and writes to a file.
@SuppressWarnings("unchecked")
public class YamlConfiguration extends ConfigurationSection {

	public void load(File file) throws IOException, InvalidConfigurationException {
		Object root;
		try (InputStream in = new FileInputStream(file)) {
			root = new Yaml().load(in);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e.getMessage(), e);
		}
		if (root != null && !(root instanceof Map)) {
			throw new InvalidConfigurationException(file + " is not a YAML map", null);
		}
		map.clear();
		if (root != null) {
			map.putAll((Map<String, Object>) root);
		}
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(map, out);
		}
	}
}
