/*
 * Runs an in-game world-management command for players who hold a permission node read from the
 * plugin config, choosing the action first by argument count and then by keyword. Three-word forms
 * create a normal, nether or end world, or set the difficulty of the sender's current world.
 * Two-word forms delete a world, teleport to one, remove every non-player living entity, or set
 * the spawn point. A single help word opens a chest menu built by openHelp, and no arguments
 * reports the current world name. Each teleport lands at x 0, y 100, z 0 and switches the sender
 * to creative mode.
 */
package net.sollatix.world_manager.cmds;

import java.io.File;
import java.io.IOException;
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
 * Holds no state, so each command call works only on the live Bukkit server and the arguments it
 * receives.
 */
public class World_cmd implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only players get past this check, because every branch needs the sender's world and
		// location.
		if (sender instanceof Player) {
			final Player p = (Player) sender;
			// The permission node is looked up in the config on each call, so a changed config
			// value applies once the config is reloaded.
			if (p.hasPermission(Main.getPlugin().getConfig().getString("Manager.Permission"))) {
				// Argument count picks the branch before any keyword is compared, so an unknown
				// keyword with a valid count gets no reply at all.
				if (args.length == 3) {
					if (args[0].equalsIgnoreCase("create")) {
						if (args[1].equalsIgnoreCase("normal")) {
							String name = args[2];
							// A world counts as taken only if it is currently loaded; an unloaded
							// folder with the same name is not detected here.
							if (Bukkit.getWorld(name) == null) {
								WorldCreator wc = new WorldCreator(name);
								wc.environment(World.Environment.NORMAL);
								// The normal variant is always a superflat world without
								// structures, unlike nether and end, which keep the generator
								// defaults.
								wc.type(WorldType.FLAT);
								wc.generateStructures(false);
								Bukkit.createWorld(wc);
								p.sendMessage(Utils.prefix + "Die Welt§8§l: §a" + name + " §7wurde erstellt");
								// The world is looked up again by name after createWorld, so the
								// teleport lands in the world just created.
								p.teleport(new Location(Bukkit.getWorld(name), 0, 100, 0));
								p.setGameMode(GameMode.CREATIVE);
								p.sendMessage(Utils.prefix + "Du wurdest nun in die Welt§8§l: §a" + name + " §7telepotiert");
							} else {
								p.sendMessage(Utils.prefix + "Die angegebene §aWelt §7existiert bereits, die §aWelt §7kann §4§n§lnicht§r §7erstellt werden");
							}
						} else if (args[1].equalsIgnoreCase("nether")) {
							String name = args[2];
							if (Bukkit.getWorld(name) == null) {
								WorldCreator wc = new WorldCreator(name);
								wc.environment(World.Environment.NETHER);
								Bukkit.createWorld(wc);
								p.sendMessage(Utils.prefix + "Die Welt§8§l: §a" + name + " §7wurde erstellt");
								p.teleport(new Location(Bukkit.getWorld(name), 0, 100, 0));
								p.setGameMode(GameMode.CREATIVE);
								p.sendMessage(Utils.prefix + "Du wurdest nun in die Welt§8§l: §a" + name + " §7telepotiert");
							} else {
								p.sendMessage(Utils.prefix + "Die angegebene §aWelt §7existiert bereits, die §aWelt §7kann §4§n§lnicht§r §7erstellt werden");
							}
						} else if (args[1].equalsIgnoreCase("end")) {
							String name = args[2];
							if (Bukkit.getWorld(name) == null) {
								WorldCreator wc = new WorldCreator(name);
								wc.environment(World.Environment.THE_END);
								Bukkit.createWorld(wc);
								p.sendMessage(Utils.prefix + "Die Welt§8§l: §a" + name + " §7wurde erstellt");
								p.teleport(new Location(Bukkit.getWorld(name), 0, 100, 0));
								p.setGameMode(GameMode.CREATIVE);
								p.sendMessage(Utils.prefix + "Du wurdest nun in die Welt§8§l: §a" + name + " §7telepotiert");
							} else {
								p.sendMessage(Utils.prefix + "Die angegebene §aWelt §7existiert bereits, die §aWelt §7kann §4§n§lnicht§r §7erstellt werden");
							}
						}
					} else if (args[0].equalsIgnoreCase("set")) {
						if (args[1].equalsIgnoreCase("difficulty")) {
							// Each difficulty takes its English name, its number or a German word,
							// compared without case. For example "3", "HARD" and "schwer" all map
							// to HARD, while normal has no German alias.
							if (args[2].equalsIgnoreCase("peaceful") || args[2].equalsIgnoreCase("0") || args[2].equalsIgnoreCase("friedlich")) {
								p.getWorld().setDifficulty(Difficulty.PEACEFUL);
								p.sendMessage(Utils.prefix + "Die Schwierigkeit in §4§n§ldeiner§r §aWelt §7ist nun§8§l: §afriedlich");
							} else if (args[2].equalsIgnoreCase("easy") || args[2].equalsIgnoreCase("1") || args[2].equalsIgnoreCase("einfach")) {
								p.getWorld().setDifficulty(Difficulty.EASY);
								p.sendMessage(Utils.prefix + "Die Schwierigkeit in §4§n§ldeiner§r §aWelt §7ist nun§8§l: §eeinfach");
							} else if (args[2].equalsIgnoreCase("normal") || args[2].equalsIgnoreCase("2")) {
								p.getWorld().setDifficulty(Difficulty.NORMAL);
								p.sendMessage(Utils.prefix + "Die Schwierigkeit in §4§n§ldeiner§r §aWelt §7ist nun§8§l: §6normal");
							} else if (args[2].equalsIgnoreCase("hard") || args[2].equalsIgnoreCase("3") || args[2].equalsIgnoreCase("schwer")) {
								p.getWorld().setDifficulty(Difficulty.HARD);
								p.sendMessage(Utils.prefix + "Die Schwierigkeit in §4§n§ldeiner§r §aWelt §7ist nun§8§l: §cschwer");
							}
						}
					}
				} else if (args.length == 2) {
					if (args[0].equalsIgnoreCase("delete")) {
						String name = args[1];
						// Only loaded worlds can be deleted, because Bukkit.getWorld finds only
						// worlds that are currently loaded.
						if(Bukkit.getWorld(name) != null) {
							// The sender is moved to the server's main world first, because Bukkit
							// refuses to unload a world while players are in it.
							p.teleport(new Location(Bukkit.getWorlds().get(0), 0, 100, 0));
							p.setGameMode(GameMode.CREATIVE);
							// Passing false discards unsaved changes before the folder is deleted.
							// The folder stays while the world is loaded, as with other players in
							// it or for the main world.
							if (!Bukkit.unloadWorld(name, false)) {
								p.sendMessage(Utils.prefix + "Die Welt§8§l: §a" + name + " §7kann §4§n§lnicht§r §7gelöscht werden");
								return false;
							}
							try {
								// The folder path is the world name, resolved against the server's
								// working directory.
								FileUtils.deleteDirectory(new File(name));
								p.sendMessage(Utils.prefix + "Die Welt§8§l: §a" + name + " §7wurde §4gelöscht");
							} catch (IOException e) {
								e.printStackTrace();
								p.sendMessage(Utils.prefix + "Die Welt§8§l: §a" + name + " §7kann §4§n§lnicht§r §7gelöscht werden");
							}
						} else {
							p.sendMessage(Utils.prefix + "Die angegebene §aWelt §7existiert §4§n§lnicht");
						}
					} else if (args[0].equalsIgnoreCase("teleport")) {
						String name = args[1];
						if(Bukkit.getWorld(name) != null) {
							// Worlds are compared by reference, which works because Bukkit returns
							// the same World object for a loaded world.
							if (p.getWorld() != Bukkit.getWorld(name)) {
								p.teleport(new Location(Bukkit.getWorld(name), 0, 100, 0));
								p.setGameMode(GameMode.CREATIVE);
								// Volume 4 and pitch 4 are passed as given; pitch values above the
								// client's range are clamped by the client.
								p.playSound(p.getLocation(), Sound.LEVEL_UP, 4, 4);
								p.sendMessage(Utils.prefix + "Du wurdest zu der Welt§8§l: §a" + name + " §7telepotiert");
							} else {
								p.sendMessage(Utils.prefix + "Du befindest dich in der gennanten Welt, teleport §4§N§lnicht§r §7möglich");
							}
						} else {
							p.sendMessage(Utils.prefix + "Die angegebene §aWelt §7existiert §4§n§lnicht");
						}
					} else if (args[0].equalsIgnoreCase("kill")) {
						if (args[1].equalsIgnoreCase("mobs")) {
							// Players are LivingEntities too, so they are skipped explicitly;
							// other living entities such as animals and armor stands are removed
							// as well.
							for (LivingEntity e : p.getWorld().getLivingEntities()) {
								if (!(e instanceof Player)) {
									e.remove();
								}
							}
							p.sendMessage(Utils.prefix + "Es wurden §a§nalle§r §7Mobs in deiner Welt §4§n§lgelöscht");
							return false;
						} else if (args[1].equals("help")) {
							openHelp(p);
						}
					} else if (args[0].equalsIgnoreCase("set")) {
						if (args[1].equalsIgnoreCase("worldspawn")) {
							// The spawn is set to the block coordinates the player stands in, so
							// the fractional position is dropped, e.g. x 12.7 becomes 12.
							p.getLocation().getWorld().setSpawnLocation(p.getLocation().getBlockX(), p.getLocation().getBlockY(), p.getLocation().getBlockZ());
							p.playSound(p.getLocation(), Sound.LEVEL_UP, 4, 4);
							p.sendMessage(Utils.prefix + "Du hast den §eWelten§6-§eSpawnpunkt §aerfolgreich §7gesetzt");
						}
					}
				} else if (args.length == 1) {
					// Only the exact lowercase word help is recognised; any other single argument
					// gets no reply.
					if (args[0].equals("help")) {
						openHelp(p);
					}
				} else if (args.length == 0) {
					p.sendMessage(Utils.prefix + "Du befindest dich in der Welt§8§l: §a" + p.getWorld().getName());
				} else {
					// Reached only with four or more arguments.
					p.sendMessage(Utils.usage);
				}
			} else {
				p.sendMessage(Utils.noperm);
			}
		} else {
			sender.sendMessage(Utils.noplayer);
		}
		return false;
	}
	
	/**
	 * Static so other classes can open the same menu without a command instance.
	 */
	public static void openHelp(Player p) {
		// 54 slots give six rows of nine, and the null holder means no plugin object owns the
		// inventory.
		Inventory inv = Bukkit.createInventory(null, 54, "§e§n§lBefehle§r§8§n§l:");
		// Slots use row times nine plus column, so 19 is row 2, column 1, and the four entries 19,
		// 21, 23 and 25 sit one column apart.
		inv.setItem(19, new ItemBuilder(Material.PAPER).
				setDisplayName("§7/world create §8<§anormal §f| §cnether §f| §5end§8> <§7name§8>")
				.setLore(Arrays.asList(" "," ","§7Erstellt dir eine neue §aWelt §7mit dem","§7gegebenen §6Typen §7und dessen §2Namen"," "," ")).create());
		inv.setItem(21, new ItemBuilder(Material.PAPER).
				setDisplayName("§7/world delete §8<§7name§8>").
				setLore(Arrays.asList(" "," ","§4Löscht §7die von dir angegebene §aWelt§7,","§7falls diese existieren sollte"," "," ")).create());
		inv.setItem(23, new ItemBuilder(Material.PAPER).
				setDisplayName("§7/world set difficulty §8<§a0 §f| §e1 §f| §62 §f| §c3§8>").
				setLore(Arrays.asList(" "," ","§7Statt den Zahlen von §a0, §e1§7, §62 §7& §c3 §7kannst du auch ","§7ersetzen durch §afriedlich§7, §eeinfach§7, §6normal §7& §cschwer§7."," ","§7Mit diesem Befehl setzt du die §eWelten§6-§eSchwierigkeit"," "," ")).create());
		inv.setItem(25, new ItemBuilder(Material.PAPER).
				setDisplayName("§7/world teleport §8<§7name§8>").
				setLore(Arrays.asList(" "," ","§7Du telepotiert dich zur angegebenen §aWelt"," "," ")).create());
		// The second row of entries starts at 29, which is row 3, column 2, and is offset by one
		// column from the row above.
		inv.setItem(29, new ItemBuilder(Material.PAPER).
				setDisplayName("§7/world kill mobs").
				setLore(Arrays.asList(" "," ","§7Tötet §a§n§lalle§r §7Mobs in §4§N§ldeiner§r §7Welt"," "," ")).create());
		// A barrier item marks this slot as a notice rather than a command entry.
		inv.setItem(31, new ItemBuilder(Material.BARRIER).
				setDisplayName("§7Weitere §4§n§lBefehle§r §7folgen§8...").
				setLore(Arrays.asList(" "," ","§7Ich kann es euch leider §4§n§lnicht§r §7versprechen, dass im","§7nächsten §6Update §7schon weitere §4§n§lBefehle§r §7geben wird"," "," ")).create());
		inv.setItem(33, new ItemBuilder(Material.PAPER).
				setDisplayName("§7/world set worldspawn").setLore(Arrays.asList(" "," ","§7Setzt an deiner §a§n§laktuellen§r §7Position den §eWelten§6-§eSpawnpunkt"," "," ")).create());
		// The menu is only displayed; this class handles no clicks on it.
		p.openInventory(inv);
	}
}
