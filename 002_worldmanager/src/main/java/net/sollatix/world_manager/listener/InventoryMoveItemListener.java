/*
 * Cancels every inventory click made by a player who lacks the bypass permission; the permission
 * node is read from the config on each click.
 */
package net.sollatix.world_manager.listener;

import net.sollatix.world_manager.main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryMoveItemListener implements Listener {

	@EventHandler
	public void onMove(InventoryClickEvent e) {

		Player p = (Player) e.getWhoClicked();

		if (!p.hasPermission(Main.getPlugin().getConfig().getString("Manager.Bypass.Inventory_rule"))) {

			e.setCancelled(true);

		} else {

			e.setCancelled(false);
			
		}
	}
}
