/*
 * Builds the two chest menus that the click listener handles: a 54-slot zone picker and a 45-slot
 * editor. The picker shows one watch for each hour from 0 to 23, each labelled with the current
 * server minute, so the player picks the hour closest to their real time. The editor reads the
 * player's settings file and shows one item per slot hour, built from that slot's stored entry.
 */
package ru.galridex.personaltime;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Invs {
	
	public Invs() {
		
	}
	public static Inventory createTimeZone() {
		Inventory timezone = Bukkit.createInventory(null, 54, "Сhoose the closest time");
		ItemStack info = new ItemStack(Material.PAPER);
		ItemMeta imm = info.getItemMeta();
		imm.setDisplayName(ChatColor.RED + "What to do?");
		List<String> lore = new ArrayList<String>();
		lore.add("§a ");
		lore.add("§fYou just need to §aselect the time that");
		lore.add("§ais closer to your real time.§f It will");
		lore.add("§fhelp us to manage your time settings.");
		imm.setLore(lore);
		info.setItemMeta(imm);
		timezone.setItem(4, info);
		// Watches fill slots 18 to 41. The click handler splits each name at the colon to get the
		// hour.
		for (int i = 0; i < 24; i++) {
			String ct;
			// Minutes are padded to two digits, so 7 becomes 07.
			int d = new Date().getMinutes();
			if (d < 10) {
				ct = "0" + d;
			} else {
				ct = String.valueOf(d);
			}
			String t = (i + ":"+ct);
			ItemStack item = new ItemStack(Material.WATCH);
			ItemMeta im = item.getItemMeta();
			im.setDisplayName("§e" + t);
			item.setItemMeta(im);
			timezone.setItem(18 + i, item);
		}


		return timezone;
	}
	@SuppressWarnings("deprecation")
	public static Inventory createMytime(Player p, PersonalTime plugin) throws IOException, InvalidConfigurationException {
		Inventory mytime = Bukkit.createInventory(null, 45, "Manage your ingame time");
		ItemStack info = new ItemStack(Material.PAPER);
		ItemMeta imm = info.getItemMeta();
		imm.setDisplayName(ChatColor.RED + "What to do?");
		List<String> lore = new ArrayList<String>();
		lore.add("§a ");
		lore.add("§fHere you can change the ingame time");
		lore.add("§fthat will be applied when some certain");
		lore.add("§ftime in real life comes.");
		imm.setLore(lore);
		info.setItemMeta(imm);
		mytime.setItem(4, info);
		File file = new File(plugin.getDataFolder() + File.separator + "players" + File.separator + p.getName() + ".yml");
		YamlConfiguration conf = new YamlConfiguration();
		conf.load(file);
		List<Integer> times = new ArrayList<Integer>();
		times.add(0); times.add(6); times.add(8); times.add(12); times.add(16); times.add(18); times.add(20);
		for (int i = 0; i < times.size(); i++) {
			int t = times.get(i);
			// Keys are taken by position from the times section, so their order must match the
			// times list. An entry such as Day 1000 stained_glass_pane:4 splits into name, ticks
			// and item.
			String[] sp = conf.getString("times." + conf.getConfigurationSection("times").getKeys(false).toArray()[i]).split(" "); 
			// The material name is upper-cased, and the number after the colon becomes the damage
			// value, for example STAINED_GLASS_PANE with 4.
			ItemStack item = new ItemStack(Material.valueOf(sp[2].split(":")[0].toUpperCase()),1, (short)(byte)Integer.parseInt(sp[2].split(":")[1]));
			ItemMeta im = item.getItemMeta();
			im.setDisplayName("§e" + t + ":00");
			List<String> lr = new ArrayList<String>();
			lr.add("§a ");
			lr.add("§a"+sp[0]);
			lr.add("§a"+sp[1] );
			im.setLore(lr);
			item.setItemMeta(im);
			mytime.setItem(19+i, item);
		}
		
		return mytime;
	}
	
}
