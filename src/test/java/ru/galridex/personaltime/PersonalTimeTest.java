/*
 * Tests the PersonalTime plug-in end to end through the stub server. Each test builds a fresh
 * Server, loads the plug-in through the test class loader and gives it a data folder inside a
 * JUnit temporary folder. The file helpers assume that folder is named PersonalTime. Players then
 * join, dispatch /mytime and click slots, and the tests check chat lines, open menus, player sky
 * time, world game rules and the YAML files the plug-in writes. In the hour menu the clock for
 * hour h sits at slot 18 + h; in the time menu the pane for HOURS[i] sits at slot 19 + i.
 */
package ru.galridex.personaltime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Drives PersonalTime as the stand-in server of stubs/ loads it, on a temporary data folder.
public class PersonalTimeTest {

	/**
	 * The hours that own a pane, in slot order 19 to 25. A personal hour uses the time stored
	 * under the greatest of these that is not above it.
	 */
	static final int[] HOURS = { 0, 6, 8, 12, 16, 18, 20 };
	/**
	 * The first default entry, which a new player gets for every hour. The lore and setPlayerTime
	 * checks show it as a name, a sky time and a pane item.
	 */
	static final String NIGHT = "Night 18000 stained_glass_pane:11";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Server server;

	/**
	 * A new Server re-points the static Bukkit calls at itself, so every call starts a fresh
	 * server and plug-in on the same folder. This is how the second start in the first test sees
	 * the edited config.
	 */
	PersonalTime start() throws Exception {
		server = new Server();
		return (PersonalTime) server.load(getClass().getClassLoader(), folder.getRoot());
	}

	File file(String path) {
		return new File(folder.getRoot(), "PersonalTime/" + path);
	}

	/**
	 * Reads the file afresh on every call, so assertions see what the plug-in saved last.
	 */
	YamlConfiguration yaml(String path) throws Exception {
		YamlConfiguration conf = new YamlConfiguration();
		conf.load(file(path));
		return conf;
	}

	// Alex joins, types /mytime and picks the clock of the given hour.
	Player pickClock(int hour) {
		Player p = server.join("Alex");
		server.dispatch(p, "/mytime");
		// The click must come back cancelled.
		assertTrue(server.click(p, 18 + hour).isCancelled());
		return p;
	}

	@Test
	public void startWritesTheDefaultConfigOrUsesTheOneThere() throws Exception {
		start();
		List<String> defaults = Arrays.asList(NIGHT, "Day 1000 stained_glass_pane:4", "Morning 24000 stained_glass_pane:1");
		assertEquals(defaults, yaml("config.yml").getStringList("time"));
		assertTrue(file("players").isDirectory());
		// Game rule values are strings, so the daylight cycle being off shows as "false".
		assertEquals("false", server.worlds.get(0).gameRules.get("doDaylightCycle"));
		YamlConfiguration conf = new YamlConfiguration();
		conf.set("time", Arrays.asList("Noon 6000 stained_glass_pane:0"));
		conf.save(file("config.yml"));
		// An existing config.yml is read rather than replaced by the defaults.
		assertEquals(Arrays.asList("Noon 6000 stained_glass_pane:0"), start().time);
	}

	@Test
	public void joinHintsAtMytimeOrSetsTheSkyTimeOfThePersonalHour() throws Exception {
		start();
		Player alex = server.join("Alex");
		assertTrue(alex.messages.get(1).contains("You can do it using §a/mytime"));
		// A player with no file gets no sky time.
		assertNull(alex.time);
		YamlConfiguration conf = new YamlConfiguration();
		conf.set("timezone", -30);
		for (int h : HOURS) {
			conf.set("times." + h, "Hour" + h + " " + (1000 + h) + " stained_glass_pane:0");
		}
		conf.save(file("players/Bob.yml"));
		// Bob's personal hour is the real hour plus his timezone of -30, wrapped into 0..23. At
		// 10:00 it is floorMod(-20, 24) = 4; the last HOURS entry not above 4 is 0, so his time is
		// 1000.
		int hour = Math.floorMod(LocalTime.now().getHour() - 30, 24), expected = 0;
		for (int h : HOURS) {
			expected = h <= hour ? h : expected;
		}
		assertEquals(Long.valueOf(1000 + expected), server.join("Bob").time);
	}

	@Test
	public void mytimeAnswersTheConsoleAndOpensTheClocksThenTheMenu() throws Exception {
		start();
		server.dispatch(server.console, "/mytime");
		assertTrue(server.console.messages.contains("This command is only for players :)"));
		Player p = server.join("Alex");
		server.dispatch(p, "/mytime");
		assertEquals("Сhoose the closest time", p.open.getName());
		for (int i = 0; i < 24; i++) {
			assertTrue(p.open.getItem(18 + i).getItemMeta().getDisplayName().startsWith("§e" + i + ":"));
		}
		// Picking a clock saves a player file, so the next /mytime opens the time menu instead.
		server.click(p, 18);
		server.dispatch(p, "/mytime");
		assertEquals("Manage your ingame time", p.open.getName());
		for (int i = 0; i < 7; i++) {
			ItemMeta pane = p.open.getItem(19 + i).getItemMeta();
			assertEquals("§e" + HOURS[i] + ":00", pane.getDisplayName());
			// Every pane still holds the first default entry: a blank line, then the name, then
			// the sky time.
			assertEquals(Arrays.asList("§a ", "§aNight", "§a18000"), pane.getLore());
		}
	}

	@Test
	public void pickingAClockStoresTheTimeZoneAndTheFirstTimeForEachHour() throws Exception {
		start();
		Player p = pickClock(5);
		YamlConfiguration conf = yaml("players/Alex.yml");
		// The timezone is the picked hour minus the real hour, not wrapped: picking 5 at 14:00
		// stores -9.
		assertEquals(5 - LocalTime.now().getHour(), conf.getInt("timezone"));
		for (int h : HOURS) {
			assertEquals(NIGHT, conf.getString("times." + h));
		}
		assertNull(p.open);
		assertTrue(p.messages.contains("§f§a§l[CLICK THIS] (click runs: /mytime )"));
	}

	@Test
	public void clickingAPaneMovesItsHourToTheNextTimeWrappingAround() throws Exception {
		start();
		Player p = pickClock(0); // personal hour 0: the 0:00 pane sets the sky
		server.dispatch(p, "/mytime");
		// Slot 19 is the 0:00 pane; each click moves it to the next entry of the time list.
		assertTrue(server.click(p, 19).isCancelled());
		assertEquals("Day 1000 stained_glass_pane:4", yaml("players/Alex.yml").getString("times.0"));
		assertEquals(NIGHT, yaml("players/Alex.yml").getString("times.6"));
		// The menu is redrawn with the new lore. Because 0 is the personal hour, the sky changes
		// at once.
		assertEquals("§a1000", p.open.getItem(19).getItemMeta().getLore().get(2));
		assertEquals(Long.valueOf(1000), p.time);
		server.click(p, 19);
		// Day, then Morning, then a wrap from the last entry back to Night.
		server.click(p, 19);
		assertEquals(NIGHT, yaml("players/Alex.yml").getString("times.0"));
		assertEquals(Long.valueOf(18000), p.time);
	}

	@Test
	public void onlyClocksAndPanesActAndOtherInventoriesAreLeftAlone() throws Exception {
		start();
		Player p = server.join("Alex");
		Inventory chest = Bukkit.createInventory(null, 9, "Chest");
		chest.setItem(0, new ItemStack(Material.WATCH));
		p.openInventory(chest);
		// A click in any other inventory is not cancelled, even on a watch.
		assertFalse(server.click(p, 0).isCancelled());
		server.dispatch(p, "/mytime");
		// Clicks off the clock slots are cancelled but pick nothing: no player file appears and
		// the menu stays open.
		assertTrue(server.click(p, 4).isCancelled());
		assertTrue(server.click(p, 0).isCancelled());
		assertFalse(file("players/Alex.yml").exists());
		assertEquals("Сhoose the closest time", p.open.getName());
	}
}
