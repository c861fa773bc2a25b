// Stand-in for the Bukkit API, not the real one: a loaded world.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.LivingEntity;

public interface World {

	String getName();

	void setDifficulty(Difficulty difficulty);

	List<LivingEntity> getLivingEntities();

	boolean setSpawnLocation(int x, int y, int z);

	enum Environment {
		NORMAL, NETHER, THE_END
	}
}
