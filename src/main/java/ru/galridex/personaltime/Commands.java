/*
 * Handles the /mytime command for players. If the player has no settings file under players/, it
 * sends a setup message and opens the time-zone picker; otherwise it opens the time editor built
 * from that file. Senders that are not players only get a refusal message.
 */
package ru.galridex.personaltime;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor{

	PersonalTime plugin;
	public Commands(PersonalTime personalTime) {
		plugin = personalTime;
	}
	
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("This command is only for players :)");
			return true;
		}
		Player p = (Player) sender;
		// The settings file is named after the player, so its existence marks a player as already
		// set up.
		Path path = new File(plugin.getDataFolder() + File.separator + "players" + File.separator + sender.getName() + ".yml").toPath();
		if (!Files.exists(path)) {
			p.sendMessage("     \n         §a§lLets setup your time ;) \n"
					+ " \n"
					+ " §f First of all you need to pick the closest time for your current time.\n "); 
			p.openInventory(Invs.createTimeZone());
			return true;
		} else {	
			try {
				p.openInventory(Invs.createMytime(p, plugin));
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
			}
		}
		
		return true;
	}
	
}
