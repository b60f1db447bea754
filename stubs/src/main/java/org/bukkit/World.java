// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public class World {

	public final Map<String, String> gameRules = new HashMap<String, String>();
	final String name;

	public World(String name) {
		this.name = name;
	}

	/**
	 * Accepts any rule, unlike Bukkit.
	 */
	public boolean setGameRuleValue(String rule, String value) {
		gameRules.put(rule, value);
		System.out.println("[" + name + "] game rule " + rule + " = " + value);
		return true;
	}
}
