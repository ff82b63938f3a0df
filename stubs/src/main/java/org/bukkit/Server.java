// Stand-in for the game server: loads the plug-ins, keeps the online players and the plug-ins'
// commands, counts ticks, and reads console lines (see README) that let a person act as players.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLevelChangeEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final CommandSender console = message -> print(null, message);

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.server = this;
	}

	/** Loads every jar in ./plugins, then ticks 20 times a second and runs console lines until stop. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		File folder = new File("plugins");
		folder.mkdirs();
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		Arrays.sort(jars);
		for (File jar : jars) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()), folder);
		}
		new Timer(true).scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				synchronized (server) {
					server.tick();
				}
			}
		}, 50, 50);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		boolean running = true;
		while (running) {
			String line = in.readLine();
			synchronized (server) {
				try {
					running = server.execute(line == null ? "stop" : line);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
		System.exit(0);
	}

	/** Loads the plug-in whose plugin.yml the loader holds, with its data folder in folder, and enables it. */
	public Plugin load(ClassLoader loader, File folder) throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.initialize(this, description, new File(folder, description.getName()));
		for (Map.Entry<String, String> command : description.getCommandUsages().entrySet()) {
			commands.put(command.getKey(), new PluginCommand(command.getValue()));
		}
		plugins.add(plugin);
		out.println("Enabling " + description.getName() + " v" + description.getVersion());
		plugin.setEnabled(true);
		return plugin;
	}

	/** Runs one console line; false once the line was stop and every plug-in is disabled. */
	public boolean execute(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
			case "":
				break;
			case "join":
				if (players.containsKey(words[1])) {
					throw new IllegalArgumentException(words[1] + " is already online");
				}
				Player joining = new Player(this, words[1]);
				players.put(words[1], joining);
				pluginManager.callEvent(new PlayerJoinEvent(joining));
				break;
			case "quit":
				pluginManager.callEvent(new PlayerQuitEvent(player(words[1])));
				players.remove(words[1]);
				break;
			case "level":
				Player leveling = player(words[1]);
				int level = Integer.parseInt(words[2]);
				pluginManager.callEvent(new PlayerLevelChangeEvent(leveling, level));
				leveling.setLevel(level);
				break;
			case "damage":
				Player damaged = player(words[1]);
				double damage = Double.parseDouble(words[2]);
				EntityDamageEvent damageEvent = new EntityDamageEvent(damaged, damage);
				pluginManager.callEvent(damageEvent);
				if (!damageEvent.isCancelled()) {
					// Health can fall to 0 here without any death event, whereas in the game a
					// player whose health runs out dies and Bukkit fires the death event.
					damaged.setHealth(Math.max(0, damaged.getHealth() - damage));
				}
				break;
			case "heal":
				Player healed = player(words[1]);
				double amount = Double.parseDouble(words[2]);
				EntityRegainHealthEvent healEvent = new EntityRegainHealthEvent(healed, amount);
				pluginManager.callEvent(healEvent);
				if (!healEvent.isCancelled()) {
					healed.setHealth(Math.min(20, healed.getHealth() + amount));
				}
				break;
			case "kill":
				Player killed = player(words[1]);
				killed.setKiller(words.length > 2 ? player(words[2]) : null);
				killed.setHealth(0);
				// A player's death is sent as a plain EntityDeathEvent, whereas Bukkit sends a
				// PlayerDeathEvent, its subclass, when a player dies.
				pluginManager.callEvent(new EntityDeathEvent(killed));
				break;
			case "killmonster":
				Monster monster = new Monster();
				monster.setKiller(player(words[1]));
				pluginManager.callEvent(new EntityDeathEvent(monster));
				break;
			case "respawn":
				Player respawned = player(words[1]);
				respawned.setHealth(20);
				pluginManager.callEvent(new PlayerRespawnEvent(respawned));
				break;
			case "move":
				player(words[1]).setLocation(new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
				break;
			case "player":
				dispatch(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
				break;
			case "stop":
				for (JavaPlugin plugin : plugins) {
					pluginManager.disablePlugin(plugin);
				}
				return false;
			default:
				dispatch(console, words);
			}
		} catch (IndexOutOfBoundsException e) {
			out.println("Missing words in: " + line.trim());
		} catch (IllegalArgumentException e) {
			out.println(e.getMessage());
		}
		return true;
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("No player online named " + name);
		}
		return player;
	}

	private void dispatch(CommandSender sender, String[] words) {
		// Names must match exactly, with no aliases; Bukkit's command map ignores case and also
		// knows each command's aliases.
		PluginCommand command = commands.get(words[0]);
		if (command == null) {
			throw new IllegalArgumentException("Unknown command: " + words[0]);
		}
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** Prints a message sent to the named player, or to the console when name is null, without colour codes. */
	public void print(String name, String message) {
		// Colour codes are stripped here, whereas the game shows them to the player as colours.
		out.println((name == null ? "" : "[" + name + "] ") + message.replaceAll("\u00a7.", ""));
	}

	public void tick() {
		scheduler.tick();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}
}
