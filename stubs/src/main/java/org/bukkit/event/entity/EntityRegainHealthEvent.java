// Stand-in for the game server's API: a creature is about to regain health.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;

public class EntityRegainHealthEvent extends EntityEvent implements Cancellable {

	private final double amount;
	private boolean cancelled;

	public EntityRegainHealthEvent(LivingEntity entity, double amount) {
		super(entity);
		this.amount = amount;
	}

	public double getAmount() {
		return amount;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
