// Stand-in for the Bukkit API, not the real one: an amount of one material, with its meta.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private final short durability;
	private int amount;
	private ItemMeta meta = new Meta();

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * Returns the stored meta, not a copy as Bukkit does, so edits to it apply without
	 * setItemMeta.
	 */
	public ItemMeta getItemMeta() {
		return meta;
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta;
		return true;
	}

	@Override
	public String toString() {
		return type + ":" + durability + " x" + amount + " " + meta.getDisplayName() + " " + meta.getLore();
	}

	private static final class Meta implements ItemMeta {

		private final Map<Enchantment, Integer> enchantments = new HashMap<>();
		private String displayName;
		private List<String> lore;

		public String getDisplayName() {
			return displayName;
		}

		public void setDisplayName(String name) {
			this.displayName = name;
		}

		public List<String> getLore() {
			return lore;
		}

		public void setLore(List<String> lore) {
			this.lore = lore;
		}

		public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
			enchantments.put(enchantment, level);
			return true;
		}
	}
}
