// Stand-in for the Bukkit API, not the real one: an enchantment that item meta can hold.
package org.bukkit.enchantments;

public abstract class Enchantment {
}
