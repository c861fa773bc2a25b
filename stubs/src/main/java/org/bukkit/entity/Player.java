// Stand-in for the Bukkit API, not the real one: a player on the server.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public interface Player extends LivingEntity, CommandSender {

	World getWorld();

	Location getLocation();

	boolean teleport(Location location);

	void setGameMode(GameMode mode);

	void playSound(Location location, Sound sound, float volume, float pitch);

	void openInventory(Inventory inventory);
}
