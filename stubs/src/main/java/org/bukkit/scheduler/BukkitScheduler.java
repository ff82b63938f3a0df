// Stand-in for the game server's API: runs repeating tasks by the server's tick count.
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	/** Each task with the tick it is next due at and its period. */
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<Runnable, long[]>();
	private long currentTick;

	public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(task, new long[] { currentTick + delay, period });
	}

	/** Counts one tick and runs the tasks that are due. */
	public void tick() {
		currentTick++;
		for (Map.Entry<Runnable, long[]> task : tasks.entrySet()) {
			long[] due = task.getValue();
			if (due[0] <= currentTick) {
				due[0] += due[1];
				task.getKey().run();
			}
		}
	}
}
