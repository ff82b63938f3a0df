// Stand-in for the game server's API: a creature is about to regain health.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

public class EntityRegainHealthEvent extends EntityEvent {

	private final double amount;

	public EntityRegainHealthEvent(LivingEntity entity, double amount) {
		super(entity);
		this.amount = amount;
	}

	public double getAmount() {
		return amount;
	}
}
