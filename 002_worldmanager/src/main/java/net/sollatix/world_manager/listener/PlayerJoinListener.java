/*
 * On join, players holding the configured update permission are told about a newer release, using
 * the flag Main sets at startup, and the default join broadcast is suppressed.
 */
package net.sollatix.world_manager.listener;

import net.sollatix.world_manager.main.Main;
import net.sollatix.world_manager.main.Utils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener{

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		
		Player p = e.getPlayer();
		
		if(p.hasPermission(Main.getPlugin().getConfig().getString("Update.Permission"))) {
			// Main.update is only assigned in onEnable, so this reflects the single check made
			// when the plugin loaded.
			if(Main.update) {
				p.sendMessage(Utils.prefix+ "Es gibt ein §aneues §eUpdate§7, downloade es dir hier§8§l:");
				p.sendMessage("§ehttps://www.spigotmc.org/resources/welten-manager-einfach.61255");
			}
		}
		
		// An empty string replaces the server's usual join announcement.
		e.setJoinMessage("");
		
	}
	
}
