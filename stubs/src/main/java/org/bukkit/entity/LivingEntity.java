// Stand-in for the Bukkit API, not the real one: a mob or player in a world.
package org.bukkit.entity;

public interface LivingEntity {

	void remove();
}
