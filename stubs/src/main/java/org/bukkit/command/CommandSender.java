// Stand-in for the Bukkit API, not the real one: a player or the console that runs commands and is sent messages.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String name);
}
