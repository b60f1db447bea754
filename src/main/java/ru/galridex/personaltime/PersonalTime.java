/*
 * This is the plugin entry point. On enable it stops the daylight cycle in the first loaded world
 * and loads the shared list of time entries from config.yml, writing three defaults if the file is
 * missing. It then creates the players folder and registers the command and the listener. Each
 * entry holds a name, a tick count and an item spec separated by spaces, and other classes read
 * the list through the public time field. setSkyTime maps a player's shifted clock hour to a slot
 * and applies that slot's ticks as the player's own time.
 */
package ru.galridex.personaltime;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PersonalTime extends JavaPlugin{
	
	/**
	 * Order matters here: clicks cycle through entries by index, and new settings files start on
	 * entry 0.
	 */
	public List<String> time = new ArrayList<String>();
	
	public void onEnable() {
		 log(" ");
		 log("       &6PersonalTime &fLoading");
		 log(" ");
		 
		 Bukkit.getWorlds().get(0).setGameRuleValue("doDaylightCycle", "false");
		
		Invs.createTimeZone();
		
		if (!Files.exists(new File(this.getDataFolder() + File.separator + "config.yml").toPath())) {
			try {
				File file = new File(this.getDataFolder() + File.separator + "config.yml");
				Files.createDirectories(this.getDataFolder().toPath());
				Files.createFile(file.toPath());
				YamlConfiguration c = new YamlConfiguration();
				c.load(file);
				ArrayList<String> list = new ArrayList<String>();
				list.add("Night 18000 stained_glass_pane:11"); 
				list.add("Day 1000 stained_glass_pane:4");
				list.add("Morning 24000 stained_glass_pane:1");
				c.set("time", list);
				c.save(file);
				time.addAll(list);
			} catch (Exception e) {
				this.log("&cSomething wrong happend! I can't create a config file :( \n&fMaybe this message can help you to solve the problem:\n &c" + e.getLocalizedMessage());
			}
		} else {
			File file = new File(this.getDataFolder() + File.separator + "config.yml");
			YamlConfiguration c = new YamlConfiguration();
			try {
				c.load(file);
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
			}
			time.addAll(c.getStringList("time"));
		}
		
		if (!Files.exists(new File(this.getDataFolder() + File.separator + "players").toPath())) {
			try {
				Files.createDirectories(new File(this.getDataFolder() + File.separator + "players").toPath());
			} catch (IOException e) {
				this.log("&cSomething wrong happend! I can't create a folder for players :( \n&fMaybe this message can help you to solve the problem:\n &c" + e.getLocalizedMessage());

			}
		}
		
		getCommand("mytime").setExecutor(new Commands(this));
		
		getServer().getPluginManager().registerEvents(new Events(this), this);
	}
	
	public void log(String msg) {
		// Converts & colour codes into § codes, so &c becomes §c.
		Bukkit.getConsoleSender().sendMessage(msg.replace("&", "§"));
	}
	
	public void setSkyTime(Player p) {
		File file = new File(this.getDataFolder() + File.separator + "players" + File.separator + p.getName() + ".yml");
		YamlConfiguration conf = new YamlConfiguration();
		try {
			conf.load(file);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
		Date d = new Date();
		// personal hour of day, wrapped into 0..23
		int hours = ((d.getHours() + conf.getInt("timezone")) % 24 + 24) % 24;
		// With server hour 23 and timezone 3 the personal hour is 2; with timezone -20 at hour 5
		// it is 9.
		int result = 12;
		// Picks the largest slot hour not above the personal hour, so hour 10 gives 8 and hour 23
		// gives 20. Because 0 is always reached first, the initial 12 is replaced every time.
		for (int i : Arrays.asList(0,6,8,12,16,18,20)) {
			if (i > hours) {
				break;
			} else {
				result = i;
			}
		}
		String skyTime = conf.getString("times." + result);
		// The second field is the tick count. Passing false makes the player's time fixed instead
		// of an offset from world time.
		p.setPlayerTime(Long.parseLong(skyTime.split(" ")[1]), false);
	}
	
}
