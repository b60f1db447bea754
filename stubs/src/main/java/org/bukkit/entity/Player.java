// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {

	public Inventory open;
	public Long time;

	public Player(String name) {
		super(name);
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
		show("opens \"" + inventory.getName() + "\"");
		for (int i = 0; i < inventory.getSize(); i++) {
			if (inventory.getItem(i) != null) {
				show("  slot " + i + ": " + inventory.getItem(i));
			}
		}
	}

	public void closeInventory() {
		if (open != null) {
			show("closes \"" + open.getName() + "\"");
		}
		open = null;
	}

	/**
	 * Stores the time as given and only prints relative; Bukkit keeps a relative time as an offset
	 * from the world time.
	 */
	public void setPlayerTime(long time, boolean relative) {
		this.time = time;
		show("time set to " + time + (relative ? ", relative" : ""));
	}

	public void sendTitle(String title, String subtitle) {
		show("title: " + title + " | subtitle: " + subtitle);
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {

		public void sendMessage(BaseComponent component) {
			show(component.toLegacyText() + " (click runs: " + component.getClickEvent().getValue() + ")");
		}
	}
}
