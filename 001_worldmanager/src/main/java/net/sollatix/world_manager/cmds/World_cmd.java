/*
 * Handles the /world command for players who hold a permission node read from the plugin config.
 * It creates normal, nether or end worlds, deletes and teleports between worlds, and sets
 * difficulty or spawn in the sender's world. It also removes non-player living entities and can
 * download a plugin update. onCommand dispatches first on the argument count and then on the
 * subcommand words, and each reply is a chat message starting with Utils.prefix. openHelp builds a
 * 54-slot chest of items describing the subcommands. The update branches read the static flag
 * Main.update and download only while it is true.
 */
package net.sollatix.world_manager.cmds;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;

import net.sollatix.world_manager.main.ItemBuilder;
import net.sollatix.world_manager.main.Main;
import net.sollatix.world_manager.main.Utils;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Holds no fields; everything it acts on comes from the arguments, the server and the static
 * members of Main and Utils.
 */
public class World_cmd implements CommandExecutor
{
  /**
   * Every path ends by returning false, which Bukkit treats as an unsuccessful command and may
   * answer with the usage text registered for it.
   */
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    // Only players are accepted, because the branches act on the sender's world, location, game
    // mode or open inventory; other senders get Utils.noplayer.
    if (sender instanceof Player)
    {
      Player p = (Player)sender;
      // The permission node is looked up in the config on each call rather than cached.
      if (p.hasPermission(Main.getPlugin().getConfig().getString("Manager.Permission")))
      {
        // Three-argument forms are create <type> <name> and set difficulty <value>; a type or
        // value that matches nothing ends without any reply.
        if (args.length == 3)
        {
          if (args[0].equalsIgnoreCase("create")) {
            if (args[1].equalsIgnoreCase("normal"))
            {
              String name = args[2];
              if (Bukkit.getWorld(name) == null)
              {

                // Normal worlds are flat and have no generated structures; the nether and end
                // branches set only the environment and leave the other creator settings at their
                // defaults.
                WorldCreator wc = new WorldCreator(name);
                wc.environment(World.Environment.NORMAL);
                wc.type(WorldType.FLAT);
                wc.generateStructures(false);
                // createWorld loads the world, so the getWorld(name) lookup below resolves to it
                // for the teleport.
                Bukkit.createWorld(wc);
                p.sendMessage(Utils.prefix + "Die Welt§8§l: §a" + name + " §7wurde erstellt");
                // The target is always x 0, y 100, z 0 whatever the terrain, and the player is
                // switched to creative afterwards.
                p.teleport(new Location(Bukkit.getWorld(name), 0, 100, 0));
                p.setGameMode(GameMode.CREATIVE);
                p.sendMessage(Utils.prefix + "Du wurdest nun in die Welt§8§l: §a" + name + " §7telepotiert");
              }
              else
              {
                p.sendMessage(Utils.prefix + "Die angegebene §aWelt §7existiert bereits, die §aWelt §7kann §4§n§lnicht§r §7erstellt werden");
              }
            }
            else if (args[1].equalsIgnoreCase("nether"))
            {
              String name = args[2];
              if (Bukkit.getWorld(name) == null)
              {

                WorldCreator wc = new WorldCreator(name);
                wc.environment(World.Environment.NETHER);
                Bukkit.createWorld(wc);
                p.sendMessage(Utils.prefix + "Die Welt§8§l: §a" + name + " §7wurde erstellt");
                p.teleport(new Location(Bukkit.getWorld(name), 0, 100, 0));
                p.setGameMode(GameMode.CREATIVE);
                p.sendMessage(Utils.prefix + "Du wurdest nun in die Welt§8§l: §a" + name + " §7telepotiert");
              }
              else
              {
                p.sendMessage(Utils.prefix + "Die angegebene §aWelt §7existiert bereits, die §aWelt §7kann §4§n§lnicht§r §7erstellt werden");
              }
            }
            else if (args[1].equalsIgnoreCase("end"))
            {
              String name = args[2];
              if (Bukkit.getWorld(name) == null)
              {

                WorldCreator wc = new WorldCreator(name);
                wc.environment(World.Environment.THE_END);
                Bukkit.createWorld(wc);
                p.sendMessage(Utils.prefix + "Die Welt§8§l: §a" + name + " §7wurde erstellt");
                p.teleport(new Location(Bukkit.getWorld(name), 0, 100, 0));
                p.setGameMode(GameMode.CREATIVE);
                p.sendMessage(Utils.prefix + "Du wurdest nun in die Welt§8§l: §a" + name + " §7telepotiert");
              }
              else
              {
                p.sendMessage(Utils.prefix + "Die angegebene §aWelt §7existiert bereits, die §aWelt §7kann §4§n§lnicht§r §7erstellt werden");
              }
            }
          }
          else if (args[0].equalsIgnoreCase("set") &&
            args[1].equalsIgnoreCase("difficulty")) {
            // Each level accepts an English word, a digit or a German word, compared ignoring
            // case, so "2" or "NORMAL" both give Difficulty.NORMAL. The change applies to the
            // world the player is standing in, not to a named world.
            if (args[2].equalsIgnoreCase("peaceful") || args[2].equalsIgnoreCase("0") || args[2].equalsIgnoreCase("friedlich"))
            {
              p.getWorld().setDifficulty(Difficulty.PEACEFUL);
              p.sendMessage(Utils.prefix + "Die Schwierigkeit in §4§n§ldeiner§r §aWelt §7ist nun§8§l: §afriedlich");
            }
            else if (args[2].equalsIgnoreCase("easy") || args[2].equalsIgnoreCase("1") || args[2].equalsIgnoreCase("einfach"))
            {
              p.getWorld().setDifficulty(Difficulty.EASY);
              p.sendMessage(Utils.prefix + "Die Schwierigkeit in §4§n§ldeiner§r §aWelt §7ist nun§8§l: §eeinfach");
            }
            else if (args[2].equalsIgnoreCase("normal") || args[2].equalsIgnoreCase("2"))
            {
              p.getWorld().setDifficulty(Difficulty.NORMAL);
              p.sendMessage(Utils.prefix + "Die Schwierigkeit in §4§n§ldeiner§r §aWelt §7ist nun§8§l: §6normal");
            }
            else if (args[2].equalsIgnoreCase("hard") || args[2].equalsIgnoreCase("3") || args[2].equalsIgnoreCase("schwer"))
            {
              p.getWorld().setDifficulty(Difficulty.HARD);
              p.sendMessage(Utils.prefix + "Die Schwierigkeit in §4§n§ldeiner§r §aWelt §7ist nun§8§l: §cschwer");
            }
          }
        }
        else if (args.length == 2)
        {
          if (args[0].equalsIgnoreCase("delete")) {
            String name = args[1];
            if (Bukkit.getWorld(name) != null)
            {
              // The player is moved to the first world in the server's list before unloading,
              // since Bukkit refuses to unload a world that still has players in it.
              p.teleport(new Location(Bukkit.getWorlds().get(0), 0, 100, 0));
              p.setGameMode(GameMode.CREATIVE);
              // Passing false discards unsaved chunks instead of writing them. If the unload is
              // refused, the method returns before any files are touched.
              if (!Bukkit.unloadWorld(name, false))
              {
                p.sendMessage(Utils.prefix + "Die Welt§8§l: §a" + name + " §7kann §4§n§lnicht§r §7gelöscht werden");
                return false;
              }
              try
              {
                // new File(name) is resolved against the process working directory, and the whole
                // folder with that name is deleted recursively.
                FileUtils.deleteDirectory(new File(name));
                p.sendMessage(Utils.prefix + "Die Welt§8§l: §a" + name + " §7wurde §4gelöscht");
              }
              catch (IOException e)
              {
                e.printStackTrace();
                p.sendMessage(Utils.prefix + "Die Welt§8§l: §a" + name + " §7kann §4§n§lnicht§r §7gelöscht werden");
              }
            }
            else
            {
              p.sendMessage(Utils.prefix + "Die angegebene §aWelt §7existiert §4§n§lnicht");
            }
          }
          else if (args[0].equalsIgnoreCase("teleport")) {
            String name = args[1];
            if (Bukkit.getWorld(name) != null)
            {
              // Worlds are compared by reference, which works because the server returns the same
              // loaded World object for the same name.
              if (p.getWorld() != Bukkit.getWorld(name))
              {
                p.teleport(new Location(Bukkit.getWorld(name), 0, 100, 0));
                p.setGameMode(GameMode.CREATIVE);
                // Volume 4 and pitch 4 are passed to the level-up sound played at the player's new
                // location.
                p.playSound(p.getLocation(), Sound.LEVEL_UP, 4, 4);
                p.sendMessage(Utils.prefix + "Du wurdest zu der Welt§8§l: §a" + name + " §7telepotiert");
              }
              else
              {
                p.sendMessage(Utils.prefix + "Du befindest dich in der gennanten Welt, teleport §4§N§lnicht§r §7möglich");
              }
            }
            else {
              p.sendMessage(Utils.prefix + "Die angegebene §aWelt §7existiert §4§n§lnicht");
            }
          }
          else if (args[0].equalsIgnoreCase("kill"))
          {
            if (args[1].equalsIgnoreCase("mobs"))
            {
              // Removes every living entity that is not a Player, so passive animals are removed
              // as well as hostile mobs.
              for (LivingEntity e : p.getWorld().getLivingEntities())
              {
                if (!(e instanceof Player))
                {
                  e.remove();
                }
              }
              p.sendMessage(Utils.prefix + "Es wurden §a§nalle§r §7Monster in deiner Welt §4§n§lgelöscht");
              return false;
            }
            // This check uses case-sensitive equals and is reached only when the second word is
            // not "mobs", so "/world kill help" opens the help chest.
            if (args[1].equals("help")) {
              openHelp(p);
            }
          }
          else if (args[0].equalsIgnoreCase("set"))
          {
            if (args[1].equalsIgnoreCase("worldspawn"))
            {
              // The spawn becomes the block coordinates of the player's position; fractional parts
              // and the viewing direction are dropped.
              p.getLocation().getWorld().setSpawnLocation(p.getLocation().getBlockX(), p.getLocation().getBlockY(), p.getLocation().getBlockZ());
              p.playSound(p.getLocation(), Sound.LEVEL_UP, 4, 4);
              p.sendMessage(Utils.prefix + "Du hast den §eWelten§6-§eSpawnpunkt §aerfolgreich §7gesetzt");
            }
          }
          else if (args[0].equalsIgnoreCase("update") && args[1].equalsIgnoreCase("confirm"))
            if (Main.update)
            {
              // The download address comes from the config key Update.Download and falls back to
              // the built-in address when that key is absent.
              String downloadURL = Main.getPlugin().getConfig().getString("Update.Download", "https://api.spiget.org/v2/resources/61255/download");


              // The data folder's parent is the plugins folder, so the downloaded jar is written
              // beside the other plugins and replaces any file with the same name.
              File dir = new File(Main.getPlugin().getDataFolder().getAbsolutePath());


              // The new jar overwrites the plugin file in the plugins folder
              String pluginFolder = dir.getParentFile().getAbsolutePath() + "/Welten-Manager.jar";
              try
              {
                // Both connection and read timeouts are 10000 ms. copyURLToFile creates missing
                // parent folders and overwrites the destination file.
                FileUtils.copyURLToFile(new URL(downloadURL), new File(pluginFolder), 10000, 10000);
                p.sendMessage(Utils.prefix + "Das §6Update §7wurde §aerfolgreich §7heruntergeladen");
                p.sendMessage(Utils.prefix + "Das §3Plugin §7wird nun neugeladen");
                // Disabling and then enabling the same plugin instance runs its disable and enable
                // hooks in that order.
                Bukkit.getPluginManager().disablePlugin(Main.getPlugin());
                Bukkit.getPluginManager().enablePlugin(Main.getPlugin());
              }
              catch (Exception ex)
              {
                // Any exception from building the URL, the download or the restart ends here; the
                // player sees only a generic error and nothing is logged.
                p.sendMessage(Utils.prefix + "Es ist ein §4Fehler §7aufgetreten, download §4§n§lnicht§r §7verfügbar");
              }
            }
            else if (!Main.update)
            {
              p.sendMessage(Utils.prefix + "Es gibt §4§n§lkein§r §6Update §7zum herunterladen");
            }
        }
        else if (args.length == 1)
        {
          // Unlike the other subcommand words, "help" is matched case-sensitively, so "HELP" falls
          // through without a reply.
          if (args[0].equals("help")) {
            openHelp(p);
          }
          else if (args[0].equalsIgnoreCase("update")) {
            // Only reports whether an update is flagged; downloading needs the separate
            // two-argument confirm form.
            if (Main.update)
            {
              p.sendMessage(Utils.prefix + "Es gibt ein §6Update §7zum herunterladen§8§l:");
              p.sendMessage(Utils.prefix + "                      §7/world update confirm");
            }
            else if (!Main.update)
            {
              p.sendMessage(Utils.prefix + "Es gibt §4§N§lkein§r §6Update §7zum herunterladen");
            }
          }
        }
        else if (args.length == 0) {
          // With no arguments, the command reports the name of the world the player is in.
          p.sendMessage(Utils.prefix + "Du befindest dich in der Welt§8§l: §a" + p.getWorld().getName());
        }
        else
        {
          // Four or more arguments produce only the usage message from Utils.
          p.sendMessage(Utils.usage);
        }
      }
      else
      {
        p.sendMessage(Utils.noperm);
      }
    }
    else
    {
      sender.sendMessage(Utils.noplayer);
    }
    return false;
  }

  public static void openHelp(Player p)
  {
    // 54 slots give six rows of nine, and slot index = row * 9 + column. For example, slot 19 is
    // row 2, column 1, and slot 43 is row 4, column 7, counting from 0. The inventory has no
    // holder (null).
    Inventory inv = Bukkit.createInventory(null, 54, "§e§n§lBefehle§r§8§n§l:");

    // Each entry is built with ItemBuilder: set the name and lore, then create the item. The blank
    // lore lines pad the tooltip above and below the text.
    inv.setItem(19, new ItemBuilder(Material.PAPER)
      .setDisplayName("§7/world create §8<§anormal §f| §cnether §f| §5end§8> <§7name§8>")
      .setLore(Arrays.asList(" ", " ", "§7Erstellt dir eine neue §aWelt §7mit dem", "§7gegebenen §6Typen §7und dessen §2Namen", " ", " "))
      .create());
    inv.setItem(21, new ItemBuilder(Material.PAPER)
      .setDisplayName("§7/world delete §8<§7name§8>")
      .setLore(Arrays.asList(" ", " ", "§4Löscht §7die von dir angegebene §aWelt§7,", "§7falls diese existieren sollte", " ", " "))
      .create());
    inv.setItem(23, new ItemBuilder(Material.PAPER)
      .setDisplayName("§7/world set difficulty §8<§a0 §f| §e1 §f| §62 §f| §c3§8>")
      .setLore(Arrays.asList(" ", " ", "§7Statt den Zahlen von §a0, §e1§7, §62 §7& §c3 §7kannst du auch ", "§7ersetzen durch §afriedlich§7, §eeinfach§7, §6normal §7& §cschwer§7.", " ", "§7Mit diesem Befehl setzt du die §eWelten§6-§eSchwierigkeit", " ", " "))
      .create());
    inv.setItem(25, new ItemBuilder(Material.PAPER)
      .setDisplayName("§7/world teleport §8<§7name§8>")
      .setLore(Arrays.asList(" ", " ", "§7Du telepotiert dich zur angegebenen §aWelt", " ", " "))
      .create());
    inv.setItem(29, new ItemBuilder(Material.PAPER)
      .setDisplayName("§7/world kill mobs")
      .setLore(Arrays.asList(" ", " ", "§4Löscht §a§n§lalle§r §7Monster in §4§N§ldeiner§r §7Welt", " ", " "))
      .create());
    // The barrier item in the centre slot describes no command.
    inv.setItem(31, new ItemBuilder(Material.BARRIER)
      .setDisplayName("§7Weitere §4§n§lBefehle§r §7folgen§8...")
      .setLore(Arrays.asList(" ", " ", "§7Ich kann es euch leider §4§n§lnicht§r §7versprechen, dass im", "§7nächsten §6Update §7schon weitere §4§n§lBefehle§r §7geben wird", " ", " "))
      .create());
    inv.setItem(33, new ItemBuilder(Material.PAPER)
      .setDisplayName("§7/world set worldspawn")
      .setLore(Arrays.asList(" ", " ", "§7Setzt an deiner §a§n§laktuellen§r §7Position den §eWelten§6-§eSpawnpunkt", " ", " "))
      .create());
    inv.setItem(37, new ItemBuilder(Material.PAPER)
      .setDisplayName("§7/world update")
      .setLore(Arrays.asList(" ", " ", "§7Mit diesem Befehl lässt du dir anzeigen", "§7ob es eine §aneues §6Update §7gibt", " ", " "))
      .create());
    inv.setItem(43, new ItemBuilder(Material.PAPER)
      .setDisplayName("§7/world update confirm")
      .setLore(Arrays.asList(" ", " ", "§7Hiermit bestätigst du, dass das", "§aneue §6Update §7auf deinem Server", "§7installiert wird", " ", " "))
      .create());

    // Opening this inventory replaces whatever inventory view the player currently has open.
    p.openInventory(inv);
  }
}
