// Stand-in for the game server's API: a creature is about to take damage.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

public class EntityDamageEvent extends EntityEvent {

	private final double damage;

	public EntityDamageEvent(LivingEntity entity, double damage) {
		super(entity);
		this.damage = damage;
	}

	public double getFinalDamage() {
		return damage;
	}
}
