// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

// A view on a map of values, nested maps being sections; paths are dotted, keys keep the order they were set in.
@SuppressWarnings("unchecked")
public class ConfigurationSection {

	protected final Map<String, Object> map;

	public ConfigurationSection() {
		this(new LinkedHashMap<String, Object>());
	}

	ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}

	public Object get(String path) {
		String[] keys = path.split("\\.", 2);
		Object value = map.get(keys[0]);
		return keys.length == 1 ? value : value instanceof Map ? new ConfigurationSection((Map<String, Object>) value).get(keys[1]) : null;
	}

	public void set(String path, Object value) {
		String[] keys = path.split("\\.", 2);
		if (keys.length == 1) {
			map.put(path, value);
		} else {
			ConfigurationSection child = getConfigurationSection(keys[0]);
			(child == null ? createSection(keys[0]) : child).set(keys[1], value);
		}
	}

	public ConfigurationSection createSection(String path) {
		Map<String, Object> child = new LinkedHashMap<String, Object>();
		set(path, child);
		return new ConfigurationSection(child);
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

	/**
	 * The deep flag is ignored: only this section's own keys come back, whereas Bukkit with true
	 * also lists nested paths.
	 */
	public Set<String> getKeys(boolean deep) {
		return map.keySet();
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public List<String> getStringList(String path) {
		Object value = get(path);
		return value instanceof List ? new ArrayList<String>((List<String>) value) : new ArrayList<String>();
	}
}
