// Stand-in for a Bukkit server's inventory, not the real one: a title and its slots.
package standin;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

class StandInInventory implements Inventory {

	private final String title;
	private final ItemStack[] items;

	StandInInventory(String title, int size) {
		this.title = title;
		this.items = new ItemStack[size];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	/** The title and size, then a line for each filled slot. */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(title + " (" + items.length + " slots)");
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] != null) {
				text.append("\n  ").append(slot).append(' ').append(items[slot]);
			}
		}
		return text.toString();
	}
}
