/*
 * Fluent builder that keeps an ItemStack and its ItemMeta apart: each setter changes one of them
 * and returns the builder for chaining, and create() writes the meta back onto the stack, so meta
 * changes stay invisible until then.
 */
package net.sollatix.world_manager.main;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

	private ItemStack is;
	private ItemMeta im;

	public ItemBuilder(Material material) {

		this.is = new ItemStack(material);
		im = is.getItemMeta();
	}

	/**
	 * subID becomes the item's data value, with a stack size of one.
	 */
	public ItemBuilder(Material material, short subID) {

		this.is = new ItemStack(material, 1, subID);
		im = is.getItemMeta();
	}

	public ItemBuilder setDisplayName(String name) {

		im.setDisplayName(name);

		return this;
	}

	public ItemBuilder addEnchantment(Enchantment enchantment, int level) {
		// The true flag lets the level go past the enchantment's normal maximum.
		im.addEnchant(enchantment, level, true);

		return this;
	}

	public ItemBuilder setAmount(int amount) {

		is.setAmount(amount);

		return this;
	}

	public ItemBuilder setLore(List<String> lore) {

		im.setLore(lore);

		return this;
	}

	/**
	 * Returns the builder's own ItemStack rather than a new one.
	 */
	public ItemStack create() {

		is.setItemMeta(im);

		return is;
	}
}
