// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

	public InvalidConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
