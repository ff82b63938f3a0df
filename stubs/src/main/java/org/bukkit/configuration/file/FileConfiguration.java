// Stand-in for the game server's API: a plug-in's config.yml, read once.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> values;

	public FileConfiguration(File file) {
		if (!file.exists()) {
			values = Collections.emptyMap();
			return;
		}
		try (InputStream stream = Files.newInputStream(file.toPath())) {
			Map<String, Object> loaded = new Yaml().load(stream);
			values = loaded == null ? Collections.<String, Object>emptyMap() : loaded;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The number at key, or 0 when there is none. */
	public long getLong(String key) {
		Object value = values.get(key);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}
}
