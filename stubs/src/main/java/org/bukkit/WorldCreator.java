// Stand-in for the Bukkit API, not the real one: the settings a world is created with.
package org.bukkit;

public class WorldCreator {

	private final String name;
	private World.Environment environment = World.Environment.NORMAL;
	private WorldType type = WorldType.NORMAL;
	private boolean generateStructures = true;

	public WorldCreator(String name) {
		// A null name is kept here, while Bukkit's constructor throws IllegalArgumentException for
		// it.
		this.name = name;
	}

	public String name() {
		return name;
	}

	public WorldCreator environment(World.Environment environment) {
		this.environment = environment;
		return this;
	}

	public World.Environment environment() {
		return environment;
	}

	public WorldCreator type(WorldType type) {
		this.type = type;
		return this;
	}

	public WorldType type() {
		return type;
	}

	public WorldCreator generateStructures(boolean generate) {
		this.generateStructures = generate;
		return this;
	}

	public boolean generateStructures() {
		return generateStructures;
	}
}
