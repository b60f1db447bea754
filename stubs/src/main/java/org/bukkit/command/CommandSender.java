// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {

	public final List<String> messages = new ArrayList<String>();
	private final String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		show(message);
	}

	/**
	 * Unlike Bukkit, stores and prints every line shown.
	 */
	protected void show(String line) {
		messages.add(line);
		System.out.println("[" + name + "] " + line);
	}
}
