// Stand-in for the Bukkit API, not the real one: the materials that item stacks are made of.
package org.bukkit;

public enum Material {
	PAPER, BARRIER
}
