// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit;

public enum ChatColor {
	/**
	 * Bukkit has more colours.
	 */
	RED('c'), GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "§" + code;
	}
}
