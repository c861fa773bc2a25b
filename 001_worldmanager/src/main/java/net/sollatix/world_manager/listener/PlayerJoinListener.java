/*
 * On each player join, players holding the update-view permission named in config are told about a
 * pending update when Main's static update flag is set, and the default join broadcast is replaced
 * with an empty message.
 */
package net.sollatix.world_manager.listener;

import net.sollatix.world_manager.main.Main;
import net.sollatix.world_manager.main.Utils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		
		Player p = e.getPlayer();
		
		// The permission node is read from config on every join rather than cached here.
		if(p.hasPermission(Main.getPlugin().getConfig().getString("Update.Permission")) && Main.update) {
			p.sendMessage(Utils.prefix+"Es gibt ein neues §6Update§7, hol es dir mit§8§l:");
			p.sendMessage(Utils.prefix+"                      §7/world update confirm");
		}
		
		e.setJoinMessage("");
		
	}

}
