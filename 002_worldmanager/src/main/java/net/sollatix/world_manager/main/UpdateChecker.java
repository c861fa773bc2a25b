package net.sollatix.world_manager.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the update service for the latest version of the plug-in's resource. The address is read
 * from the config under Update.Check; by default it is the public service.
 */
public class UpdateChecker {

	private final JavaPlugin plugin;
	private final int projectId;

	public UpdateChecker(JavaPlugin plugin, int projectId) {
		this.plugin = plugin;
		this.projectId = projectId;
	}

	/**
	 * True when the served version differs from the one in plugin.yml. A failure is thrown to the
	 * caller.
	 */
	public boolean checkForUpdates() throws Exception {
		URLConnection con = new URL(plugin.getConfig().getString("Update.Check", "https://api.spigotmc.org/legacy/update.php?resource=" + projectId)).openConnection();
		con.setConnectTimeout(10000);
		con.setReadTimeout(10000);
		try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"))) {
			return !plugin.getDescription().getVersion().equals(in.readLine());
		}
	}
}
