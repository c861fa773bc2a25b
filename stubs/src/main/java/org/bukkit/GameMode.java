// Stand-in for the Bukkit API, not the real one: the game mode of a player.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE
}
