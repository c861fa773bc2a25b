/*
 * Plugin entry point. onEnable stores the instance in the static plugin field and seeds config
 * defaults for messages and permission nodes. It then runs a one-time update check whose result
 * goes into the static update flag, and finally registers the join and inventory listeners and the
 * world command. The plugin field must be set before Utils is first touched, because Utils builds
 * its messages from the config in static initializers. If the check throws, the plugin disables
 * itself and returns before registering anything.
 */
package net.sollatix.world_manager.main;

import net.sollatix.world_manager.cmds.World_cmd;
import net.sollatix.world_manager.listener.InventoryMoveItemListener;
import net.sollatix.world_manager.listener.PlayerJoinListener;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Assigned only in onEnable; getPlugin() returns null before that.
	 */
	public static Main plugin;
	/**
	 * Read by PlayerJoinListener on each join; stays false unless the check finds an update.
	 */
	public static boolean update;
	
	@Override
	public void onEnable() {
		
		plugin = this;
		FileConfiguration config = getPlugin().getConfig();
		
		// Messages are stored in the config with '&' as the color code character
		config.addDefault("Manager.NoPlayer", "Du wurdest §4§n§lnicht§r §7als §aSpieler §7identifiziert §4!".replaceAll("§", "&"));
		config.addDefault("Manager.NoPermission", "Du hast §4§n§lkeine§r §cBerechtigung §7diesen Befehl zu benutzen §4!".replaceAll("§", "&"));
		config.addDefault("Manager.Usage", "Benutze§8§l: §7/world §8<§7create §f| §7delete§8> <§anormal §f| §cnether §f| §5end§8> <§7name§8>".replaceAll("§", "&"));
		config.addDefault("Manager.NotFound", "Der angegebene §aSpieler §7wurde §4§n§lnicht§r §7gefunden".replaceAll("§", "&"));
		config.addDefault("Manager.Permission", "system.world");
		config.addDefault("Manager.Bypass.Inventory_rule", "system.bypass.inv");
		config.addDefault("Update.Permission", "system.update.view");
		
		// copyDefaults adds any missing keys to the live config while keeping values already set,
		// and saveConfig writes the result to disk.
		config.options().copyDefaults(true);
		saveConfig();
		
		try{	
			// This first use of Utils runs its static initializers, which read the config only now
			// that the defaults above exist.
			Bukkit.getConsoleSender().sendMessage(Utils.prefix +  "Es wird nach §aneuen §eUpdates §7gesucht...");
			UpdateChecker updater = new UpdateChecker(this, 61255);
			if(updater.checkForUpdates()) {
				Bukkit.getConsoleSender().sendMessage(Utils.prefix +  "Es wurde ein §aneues §eUpdate §7gefunden, downloade es dir hier§8§l: ");
				Bukkit.getConsoleSender().sendMessage(Utils.prefix +  "§ehttps://www.spigotmc.org/resources/welten-manager-einfach.61255/");
				update = true;
			}else {
				Bukkit.getConsoleSender().sendMessage(Utils.prefix +  "Es wurde §4§n§lkein§r §7neues §eUpdate §7gefunden");
				update = false;
			}
			
		}catch(Exception e){
			e.printStackTrace();
			Bukkit.getConsoleSender().sendMessage(Utils.prefix +  "Es ist ein §4§lFehler§r §7aufgetreten");
			// Returning after disabling skips register(), so no listeners or command become
			// active.
			Bukkit.getPluginManager().disablePlugin(this);
			return;
			}
		
		Bukkit.getConsoleSender().sendMessage(Utils.prefix +  "Das Plugin wurde §aerfolgreich §7geladen");
		
		register();
		
	}
	
	
	
	private void register() {
		
		PluginManager pm = Bukkit.getPluginManager();
		
		pm.registerEvents(new PlayerJoinListener(), this);
		pm.registerEvents(new InventoryMoveItemListener(), this);
		
		getCommand("world").setExecutor(new World_cmd());
		
	}



	@Override
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage(Utils.prefix + "Das Plugin wurde §4gestoppt");
	}
	
	public static Main getPlugin() {
		return plugin;
	}

}
