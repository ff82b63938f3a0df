// Stand-in for the game server's API: a creature died; its killer is on the creature.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

public class EntityDeathEvent extends EntityEvent {

	public EntityDeathEvent(LivingEntity entity) {
		super(entity);
	}
}
