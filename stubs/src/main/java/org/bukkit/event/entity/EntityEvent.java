// Stand-in for the game server's API: an event about a creature.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

public abstract class EntityEvent extends Event {

	private final LivingEntity entity;

	protected EntityEvent(LivingEntity entity) {
		this.entity = entity;
	}

	public LivingEntity getEntity() {
		return entity;
	}
}
