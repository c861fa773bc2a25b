// Stand-in for the Bukkit API, not the real one: a plug-in that the server loads.
package org.bukkit.plugin;

public interface Plugin {

	boolean isEnabled();
}
