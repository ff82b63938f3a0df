// Stand-in for the game server's API: an event that a handler can cancel, so the server does not
// carry it out.
package org.bukkit.event;

public interface Cancellable {

	boolean isCancelled();

	void setCancelled(boolean cancelled);
}
