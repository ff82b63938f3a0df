// Stand-in for the game server's API: a plug-in's plugin.yml (name, version, main class, database
// flag, and each command's usage text).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final String name;
	private final String version;
	private final String main;
	private boolean database;
	private final Map<String, String> commandUsages = new LinkedHashMap<String, String>();

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> yaml = new Yaml().load(stream);
		// Name, version and main are not checked here, and a missing version becomes the text
		// "null"; Bukkit rejects a plugin.yml that lacks any of them.
		name = (String) yaml.get("name");
		version = String.valueOf(yaml.get("version"));
		main = (String) yaml.get("main");
		database = Boolean.TRUE.equals(yaml.get("database"));
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yaml.get("commands");
		if (commands != null) {
			for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
				commandUsages.put(command.getKey(), (String) command.getValue().get("usage"));
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public boolean isDatabaseEnabled() {
		return database;
	}

	public void setDatabaseEnabled(boolean database) {
		this.database = database;
	}

	public Map<String, String> getCommandUsages() {
		return commandUsages;
	}
}
