// Stand-in for the game server's API: runs a plug-in command; false makes the server send its usage.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] arguments);
}
