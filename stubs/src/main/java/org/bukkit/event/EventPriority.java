// Stand-in for the game server's API: the order in which handlers get an event. MONITOR handlers
// come last, to see what the others decided.
package org.bukkit.event;

public enum EventPriority {
	NORMAL, MONITOR
}
