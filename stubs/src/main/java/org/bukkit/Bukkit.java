// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public final class Bukkit {

	static Server server;

	public static List<World> getWorlds() {
		return server.worlds;
	}

	public static CommandSender getConsoleSender() {
		return server.console;
	}

	/**
	 * Ignores the holder; Bukkit keeps it as owner.
	 */
	public static Inventory createInventory(Object holder, int size, String title) {
		return new Inventory(size, title);
	}
}
