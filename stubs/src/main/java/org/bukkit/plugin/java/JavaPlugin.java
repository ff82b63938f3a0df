// Stand-in for the game server's API: the base of a plug-in. Its database is a real Ebean server on
// a SQLite file in the plug-in's data folder; its config is config.yml in that folder.
package org.bukkit.plugin.java;

import com.avaje.ebean.EbeanServer;
import com.avaje.ebean.EbeanServerFactory;
import com.avaje.ebean.config.DataSourceConfig;
import com.avaje.ebean.config.ServerConfig;
import com.avaje.ebean.config.dbplatform.SQLitePlatform;
import com.avaje.ebeaninternal.api.SpiEbeanServer;
import com.avaje.ebeaninternal.server.ddl.DdlGenerator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private boolean enabled;
	private boolean databaseEnabled;
	private EbeanServer database;
	private FileConfiguration config;

	/** Called by the server when it loads the plug-in, before enabling it. */
	public final void initialize(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.databaseEnabled = description.isDatabaseEnabled();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	/** Calls onEnable or onDisable when the state changes. */
	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	@Override
	public final boolean isEnabled() {
		return enabled;
	}

	@Override
	public final Server getServer() {
		return server;
	}

	public final PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public final Logger getLogger() {
		return Logger.getLogger(description.getName());
	}

	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	/** Copies the jar's config.yml into the data folder unless one is there. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			dataFolder.mkdirs();
			try (InputStream stream = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				Files.copy(stream, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public List<Class<?>> getDatabaseClasses() {
		return new ArrayList<Class<?>>();
	}

	/**
	 * The Ebean server for getDatabaseClasses(), made on first use; null unless plugin.yml had the
	 * database on when the plug-in was loaded, as the flag is read only then.
	 */
	@Override
	public EbeanServer getDatabase() {
		if (database == null && databaseEnabled) {
			dataFolder.mkdirs();
			DataSourceConfig source = new DataSourceConfig();
			source.setDriver("org.sqlite.JDBC");
			source.setUrl("jdbc:sqlite:" + new File(dataFolder, description.getName() + ".db").getAbsolutePath());
			source.setUsername("");
			source.setPassword("");
			source.setIsolationLevel(Connection.TRANSACTION_SERIALIZABLE);
			source.setHeartbeatSql("select 1");
			SQLitePlatform platform = new SQLitePlatform();
			platform.getDbDdlSyntax().setIdentity("");
			ServerConfig config = new ServerConfig();
			config.setName(description.getName() + "@" + System.identityHashCode(this));
			config.setDataSourceConfig(source);
			config.setDatabasePlatform(platform);
			config.setClasses(getDatabaseClasses());
			config.setRegister(false);
			config.setDefaultServer(false);
			Thread thread = Thread.currentThread();
			ClassLoader previous = thread.getContextClassLoader();
			thread.setContextClassLoader(getClass().getClassLoader());
			try {
				database = EbeanServerFactory.create(config);
			} finally {
				thread.setContextClassLoader(previous);
			}
		}
		return database;
	}

	/** Creates the tables of getDatabaseClasses(). */
	protected void installDDL() {
		DdlGenerator generator = ((SpiEbeanServer) getDatabase()).getDdlGenerator();
		generator.runScript(false, generator.generateCreateDdl());
	}
}
