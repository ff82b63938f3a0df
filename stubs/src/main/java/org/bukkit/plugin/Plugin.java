// Stand-in for the game server's API: what the server and other code see of a plug-in.
package org.bukkit.plugin;

import com.avaje.ebean.EbeanServer;

import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {

	Logger getLogger();

	EbeanServer getDatabase();

	Server getServer();

	boolean isEnabled();
}
