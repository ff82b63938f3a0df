// Stand-in for the game server's API: hands each event to the @EventHandler methods that take it,
// priority by priority, and disables plug-ins.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<Map.Entry<Method, Listener>>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.add(new SimpleEntry<Method, Listener>(method, listener));
			}
		}
	}

	public void callEvent(Event event) {
		for (EventPriority priority : EventPriority.values()) {
			for (Map.Entry<Method, Listener> handler : handlers) {
				EventHandler annotation = handler.getKey().getAnnotation(EventHandler.class);
				boolean cancelled = event instanceof Cancellable && ((Cancellable) event).isCancelled();
				if (annotation.priority() == priority && !(cancelled && annotation.ignoreCancelled())
						&& handler.getKey().getParameterTypes()[0].isInstance(event)) {
					try {
						handler.getKey().invoke(handler.getValue(), event);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + handler.getValue(), e);
					}
				}
			}
		}
	}

	/**
	 * This only clears the enabled flag; Bukkit's disablePlugin also unregisters the plug-in's
	 * listeners and cancels its tasks, so here its handlers keep getting events.
	 */
	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
	}
}
