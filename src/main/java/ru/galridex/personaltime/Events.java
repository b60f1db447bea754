/*
 * Reacts to player joins and to clicks in the two menus that Invs builds. On join, a player
 * without a settings file gets a hint to run /mytime, and anyone else gets their sky time applied.
 * Clicking a watch in the picker writes the settings file with a timezone offset and sets every
 * slot to the first configured time entry. Clicking a pane in the editor advances that slot to the
 * next configured entry, wrapping around, then reopens the editor and reapplies sky time. Menus
 * are recognised only by their titles, which must match those set in Invs character for character.
 */
package ru.galridex.personaltime;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Events
  implements Listener
{
  PersonalTime plugin;
  
  public Events(PersonalTime p)
  {
    this.plugin = p;
  }
  
  @EventHandler
  public void onJoin(PlayerJoinEvent e)
  {
    Path path = new File(
      this.plugin.getDataFolder() + File.separator + "players" + File.separator + 
      e.getPlayer().getName() + ".yml").toPath();
    if (!Files.exists(path))
    {
      e.getPlayer().sendMessage(" ");
      e.getPlayer().sendMessage("§a§lHey! §fSeems like you haven't set up your personal ingame time!" +
        "\nYou can do it using §a/mytime§f. You can set your timezone, click at each time and change time for you personally.");
      e.getPlayer().sendMessage(" ");
      return;
    }
    this.plugin.setSkyTime(e.getPlayer());
  }
  
  @EventHandler
  public void onClick(InventoryClickEvent e)
  {
    if ((!e.getInventory().getName().equals("Сhoose the closest time")) && 
      (!e.getInventory().getName().equals("Manage your ingame time"))) {
      return;
    }
    // Every click in these menus is cancelled, including clicks on empty slots, so items can't be
    // taken out or moved.
    e.setCancelled(true);
    if (e.getCurrentItem() == null) {
      return;
    }
    if ((!e.getCurrentItem().getType().equals(Material.WATCH)) && 
      (!e.getCurrentItem().getType().equals(Material.STAINED_GLASS_PANE))) {
      return;
    }
    Player p = (Player)e.getWhoClicked();
    switch (e.getCurrentItem().getType())
    {
    case WATCH: 
      Path path = new File(
        this.plugin.getDataFolder() + File.separator + "players" + File.separator + p.getName() + ".yml").toPath();
      p.closeInventory();
      try
      {
        // A watch name looks like §e14:37, so removing the colour code and the part after the
        // colon gives the picked hour, 14.
        int time = Integer.parseInt(e.getCurrentItem().getItemMeta().getDisplayName().split(":")[0].replace("§e", ""));
        
        File file = new File(
          this.plugin.getDataFolder() + File.separator + "players" + File.separator + p.getName() + ".yml");
        if (!Files.exists(path)) {
          try
          {
            Files.createFile(file.toPath());
          }
          catch (IOException ex)
          {
            this.plugin.log("&cSomething wrong happend! I can't create a file for player settings :( " +
              "\n&fMaybe this message can help you to solve the problem:\n &c" + 
              ex.getLocalizedMessage());
          }
        }
        YamlConfiguration conf = new YamlConfiguration();
        conf.load(file);
        
        // createSection puts a new times section in place, so choosing a zone again resets all
        // slots.
        conf.createSection("times");
        ConfigurationSection cs = conf.getConfigurationSection("times");
        
        // The offset is the picked hour minus the server hour. Picking 14 when the server clock
        // says 11 stores 3, and setSkyTime adds it back later. The offset can be negative: picking
        // 2 at server hour 22 stores -20.
        conf.set("timezone", time - new Date().getHours());
        // Every slot starts at entry 0 of the configured list. The keys are the same hours the
        // editor shows and setSkyTime looks up.
        cs.set("0", this.plugin.time.get(0));
        cs.set("6", this.plugin.time.get(0));
        cs.set("8", this.plugin.time.get(0));
        cs.set("12", this.plugin.time.get(0));
        cs.set("16", this.plugin.time.get(0));
        cs.set("18", this.plugin.time.get(0));
        cs.set("20", this.plugin.time.get(0));
        conf.save(file);
        
        p.sendMessage(" ");
        p.sendMessage("§a§lGreat! §fWe've set your time zone and now you can setup your time preferences when you want. Just use §a/mytime§f or just ");
        TextComponent message = new TextComponent(ChatColor.GREEN + 
          "§l[CLICK THIS]");
        
        message.setClickEvent(new ClickEvent(
          ClickEvent.Action.RUN_COMMAND, 
          "/mytime "));
        p.spigot().sendMessage(message);
        p.sendMessage(" ");
        p.sendTitle("§aYay! Now you can setup your time!", 
          "Use §a/mytime§f to setup game time");
      }
      catch (Exception e1)
      {
        p.sendMessage("§cSomething went wrong... You can report this to administrators.");
        e1.printStackTrace();
      }
      break;
    case STAINED_GLASS_PANE: 
      ItemStack item = e.getCurrentItem();
      ItemMeta meta = item.getItemMeta();
      String time = meta.getLore().get(2).replace("§a", "");
      String nextTime = "";
      for (String line : this.plugin.time) {
        if (line.contains(time + " "))
        {
          int x = this.plugin.time.indexOf(line);
          x++;
          // Past the last entry the index wraps to 0. With the default list, Morning goes back to
          // Night. If no entry matches, nextTime stays empty and the empty string is saved.
          if (x == this.plugin.time.size()) {
            x = 0;
          }
          nextTime = this.plugin.time.get(x);
          break;
        }
      }
      File file = new File(
        this.plugin.getDataFolder() + File.separator + "players" + File.separator + p.getName() + ".yml");
      YamlConfiguration conf = new YamlConfiguration();
      try
      {
        conf.load(file);
      }
      catch (IOException|InvalidConfigurationException ex)
      {
        ex.printStackTrace();
      }
      // The slot key is the hour from the pane name, so §e8:00 writes times.8.
      conf.set("times." + meta.getDisplayName().replace("§e", "").split(":")[0], nextTime);
      try
      {
        conf.save(file);
      }
      catch (IOException ex)
      {
        ex.printStackTrace();
      }
      try
      {
        // Rebuilding the editor from the saved file makes the clicked pane show its new entry.
        p.openInventory(Invs.createMytime(p, this.plugin));
      }
      catch (IOException|InvalidConfigurationException ex)
      {
        ex.printStackTrace();
      }
      // Applied at once so the change shows if the edited slot is the one in effect now.
      this.plugin.setSkyTime(p);
    }
  }
}
