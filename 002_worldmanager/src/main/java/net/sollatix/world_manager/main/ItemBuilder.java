package net.sollatix.world_manager.main;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Edits go to a held meta object. Name, lore and enchantments reach the stack only when create()
 * writes that meta back.
 */
public class ItemBuilder {

	private ItemStack is;
	private ItemMeta im;

	public ItemBuilder(Material Material) {

		this.is = new ItemStack(Material);
		im = is.getItemMeta();
	}

	public ItemBuilder(Material Material, short subID) {

		this.is = new ItemStack(Material, 1, subID);
		im = is.getItemMeta();
	}

	public ItemBuilder setDisplayName(String name) {

		im.setDisplayName(name);

		return this;
	}

	public ItemBuilder addEnchantment(Enchantment enchantment, int id) {
		// Passing true lets the level exceed the enchantment's normal maximum.
		im.addEnchant(enchantment, id, true);

		return this;
	}

	public ItemBuilder setAmount(int amount) {

		is.setAmount(amount);

		return this;
	}

	public ItemBuilder setLore(List<String> string) {

		im.setLore(string);

		return this;
	}

	/**
	 * Each call returns the same stack instance.
	 */
	public ItemStack create() {

		is.setItemMeta(im);

		return is;
	}
}
