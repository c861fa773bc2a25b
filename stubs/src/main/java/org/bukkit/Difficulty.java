// Stand-in for the Bukkit API, not the real one: the difficulty a world is set to.
package org.bukkit;

public enum Difficulty {
	PEACEFUL, EASY, NORMAL, HARD
}
