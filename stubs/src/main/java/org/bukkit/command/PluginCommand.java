// Stand-in for the game server's API: a command declared in a plug-in's plugin.yml.
package org.bukkit.command;

public class PluginCommand extends Command {

	private CommandExecutor executor = (sender, command, label, arguments) -> false;

	public PluginCommand(String usage) {
		super(usage);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void execute(CommandSender sender, String label, String[] arguments) {
		if (!executor.onCommand(sender, this, label, arguments)) {
			sender.sendMessage(getUsage());
		}
	}
}
