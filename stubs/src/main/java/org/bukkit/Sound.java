// Stand-in for the Bukkit API, not the real one: the sounds played to a player.
package org.bukkit;

public enum Sound {
	LEVEL_UP
}
