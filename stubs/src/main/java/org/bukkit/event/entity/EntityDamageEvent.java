// Stand-in for the game server's API: a creature is about to take damage.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;

public class EntityDamageEvent extends EntityEvent implements Cancellable {

	private final double damage;
	private boolean cancelled;

	public EntityDamageEvent(LivingEntity entity, double damage) {
		super(entity);
		this.damage = damage;
	}

	public double getFinalDamage() {
		return damage;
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
