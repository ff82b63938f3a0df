// Stand-in for the game server's API: static access to the running stand-in server.
package org.bukkit;

import org.bukkit.command.PluginCommand;

public final class Bukkit {

	static Server server;

	public static PluginCommand getPluginCommand(String name) {
		return server.getPluginCommand(name);
	}
}
