// Stand-in for the Bukkit API, not the real one: the type of a world's terrain.
package org.bukkit;

public enum WorldType {
	NORMAL, FLAT
}
