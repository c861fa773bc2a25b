/*
 * Holds the chat prefix and the prefixed user messages, each read once from the config at class
 * load with '&' turned back into '§'.
 */
package net.sollatix.world_manager.main;

public class Utils {
	
	public static String prefix = "§8[ §eWelten§6-§eManager §f} §7";
	/**
	 * Calls Main.getPlugin(), so Utils must load only after onEnable has set it.
	 */
	public static String noplayer = prefix+Main.getPlugin().getConfig().getString("Manager.NoPlayer").replaceAll("&", "§");
	public static String noperm = prefix+Main.getPlugin().getConfig().getString("Manager.NoPermission").replaceAll("&", "§");
	public static String usage = prefix+Main.getPlugin().getConfig().getString("Manager.Usage").replaceAll("&", "§");
	public static String notfound = prefix+Main.getPlugin().getConfig().getString("Manager.NotFound").replaceAll("&", "§");
	
}
