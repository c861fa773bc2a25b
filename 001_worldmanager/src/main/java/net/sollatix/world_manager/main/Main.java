/*
 * On enable, the plugin stores itself in a static field, writes default messages and permission
 * nodes into config, and runs an update check. The check's result goes into the static update flag
 * that the join listener reads. Only after a successful check are the listeners and the world
 * command registered. If the check throws, the plugin disables itself before any registration, so
 * no listener or command is ever active.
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
	
	public static Main plugin;
	/**
	 * This is true only when the check at enable finds a newer release; otherwise it is false or
	 * left at its default.
	 */
	public static boolean update;
	
	public void onEnable() {
		
		// This must run first, because getPlugin() on the next line and the listeners all read
		// this static field.
		plugin=this;
		
		FileConfiguration config = getPlugin().getConfig();
		// The text is stored with & in place of the section sign, so the saved config holds the
		// alternate colour-code form.
		config.addDefault("Manager.NoPlayer", ("Du wurdest §4§n§lnicht§r §7als §aSpieler §7identifiziert §4!").replaceAll("§", "&"));
		config.addDefault("Manager.NoPermission", ("Du hast §4§n§lkeine§r §cBerechtigung §7diesen Befehl zu benutzen §4!").replaceAll("§", "&"));
		config.addDefault("Manager.Usage", ("Benutze§8§l: §7/world §8<§7create §f| §7delete§8> <§anormal §f| §cnether §f| §5end§8> <§7name§8>").replaceAll("§", "&"));
		config.addDefault("Manager.NotFound", ("Der angegebene §aSpieler §7wurde §4§n§lnicht§r §7gefunden").replaceAll("§", "&"));
		config.addDefault("Manager.Permission", "system.world");
		config.addDefault("Manager.Bypass.Inventory_rule", "system.bypass.inv");
		config.addDefault("Update.Permission", "system.update.view");
		// With copyDefaults set, only keys absent from the file are filled in, so values already
		// edited by a server owner survive saveConfig().
		config.options().copyDefaults(true);
		saveConfig();
		
		try {
			
			Bukkit.getConsoleSender().sendMessage(Utils.prefix+"Es wird nach einem neuen §6Updates §7gesucht...");
			
			UpdateChecker updater = new UpdateChecker(this, 61255);
			
			if(updater.checkForUpdates()) {
				
				Bukkit.getConsoleSender().sendMessage(Utils.prefix+"Es wurde ein §aneues §6Update §7gefunden, downloade es dir mit§8§l: ");
				Bukkit.getConsoleSender().sendMessage(Utils.prefix+"                    §7/world update confirm");
				
				update=true;
				
			}else {
				
				Bukkit.getConsoleSender().sendMessage(Utils.prefix+"Es wurde §4§n§lkein§r §7neues §6Update §7gefunden");
				
				update=false;
				
			}
			
		}catch(Exception e) {
			
			e.printStackTrace();
			Bukkit.getConsoleSender().sendMessage(Utils.prefix+"Es ist ein §4§lFehler§r §7aufgetreten");
			Bukkit.getPluginManager().disablePlugin(this);
			// Returning here skips register(), leaving the plugin without listeners or its
			// command.
			return;
			
		}
		
		
		Bukkit.getConsoleSender().sendMessage(Utils.prefix+"Das Plugin wurde §aerfolgreich §7geladen");
		
		register();
		
	}
	
	private void register() {
		
		PluginManager pm = Bukkit.getPluginManager();
		
		pm.registerEvents(new PlayerJoinListener(), this);
		pm.registerEvents(new InventoryMoveItemListener(), this);
		
		getCommand("world").setExecutor(new World_cmd());
		
	}
	
	public void onDisable() {
		
		Bukkit.getConsoleSender().sendMessage(Utils.prefix+"Das Plugin wurde §4gestoppt");
		
	}
	
	public static Main getPlugin() {
		return plugin;
	}

}
