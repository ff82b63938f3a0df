// Stand-in for the game server's API: a creature with health, a place and, once killed, its killer.
package org.bukkit.entity;

import org.bukkit.Location;

public abstract class LivingEntity {

	private double health = 20;
	private Location location = new Location(0, 64, 0);
	private Player killer;

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}
}
