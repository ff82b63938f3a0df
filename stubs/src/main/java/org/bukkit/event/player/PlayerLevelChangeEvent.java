// Stand-in for the game server's API: a player's level is about to change.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLevelChangeEvent extends PlayerEvent {

	private final int newLevel;

	public PlayerLevelChangeEvent(Player player, int newLevel) {
		super(player);
		this.newLevel = newLevel;
	}

	public int getNewLevel() {
		return newLevel;
	}
}
