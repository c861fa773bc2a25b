// Stand-in for the Bukkit API, not the real one: the slots of a chest or other inventory.
package org.bukkit.inventory;

public interface Inventory {

	void setItem(int index, ItemStack item);
}
