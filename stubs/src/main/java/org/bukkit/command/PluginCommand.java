// Stand-in for the Bukkit API, not the real one: a command of a plug-in's plugin.yml.
package org.bukkit.command;

public final class PluginCommand extends Command {

	private CommandExecutor executor;

	public PluginCommand(String usage) {
		super(usage);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the executor; when it returns false, the sender is sent the usage line. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean done = executor.onCommand(sender, this, label, args);
		if (!done && getUsage() != null) {
			sender.sendMessage(getUsage().replace("<command>", label));
		}
		return done;
	}
}
