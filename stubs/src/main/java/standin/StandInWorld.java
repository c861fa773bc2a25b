// Stand-in for a Bukkit server's world, not the real one: its settings, difficulty, spawn and living entities, in memory.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Difficulty;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

class StandInWorld implements World {

	final List<LivingEntity> entities = new ArrayList<>();
	/**
	 * Each world starts with spawn 0 64 0 and EASY difficulty; the creator's environment and type
	 * only feed toString, while Bukkit generates terrain from them.
	 */
	Location spawn = new Location(this, 0, 64, 0);
	private final WorldCreator creator;
	private Difficulty difficulty = Difficulty.EASY;

	StandInWorld(WorldCreator creator) {
		this.creator = creator;
	}

	public String getName() {
		return creator.name();
	}

	public void setDifficulty(Difficulty difficulty) {
		this.difficulty = difficulty;
	}

	public List<LivingEntity> getLivingEntities() {
		return new ArrayList<>(entities);
	}

	public boolean setSpawnLocation(int x, int y, int z) {
		spawn = new Location(this, x, y, z);
		return true;
	}

	boolean hasPlayers() {
		for (LivingEntity entity : entities) {
			if (entity instanceof Player) {
				return true;
			}
		}
		return false;
	}

	void spawnMob() {
		entities.add(new LivingEntity() {
			public void remove() {
				entities.remove(this);
			}
		});
	}

	static String xyz(Location at) {
		return at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ();
	}

	/** The difficulty, the spawn and the number of living entities. */
	String state() {
		return getName() + " difficulty " + difficulty + ", spawn " + xyz(spawn) + ", " + entities.size() + " living entities";
	}

	@Override
	public String toString() {
		return getName() + " " + creator.environment() + " " + creator.type() + " structures=" + creator.generateStructures();
	}
}
