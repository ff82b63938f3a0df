package profile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the plug-in as the stand-in server loads it: from plugin.yml on the class path, with its
 * data folder in a temporary folder, driven by console lines.
 */
public abstract class PluginHarness {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected Server server;
	protected Plugin plugin;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	protected File dataFile(String name) {
		return new File(folder.getRoot(), "Profile/" + name);
	}

	protected void start() throws Exception {
		server = new Server(new PrintStream(out, true, "UTF-8"));
		plugin = server.load(getClass().getClassLoader(), folder.getRoot());
	}

	/** Starts with the given updateTicks in the data folder's config.yml. */
	protected void start(long updateTicks) throws Exception {
		dataFile("").mkdirs();
		Files.write(dataFile("config.yml").toPath(), ("updateTicks: " + updateTicks).getBytes(StandardCharsets.UTF_8));
		start();
	}

	/** Runs console lines and returns what the server printed for them. */
	protected String run(String... lines) {
		out.reset();
		for (String line : lines) {
			server.execute(line);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	protected void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			server.tick();
		}
	}

	/** Runs an update on the database file, with its values as parameters. */
	protected void update(String sql, Object... values) throws SQLException {
		try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + dataFile("Profile.db"));
				PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				statement.setObject(i + 1, values[i]);
			}
			statement.executeUpdate();
		}
	}

	/** A value of the named player's stored profile (a column, or count(*)), read from the database file. */
	protected double stored(String column, String name) throws SQLException {
		try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + dataFile("Profile.db"));
				PreparedStatement statement = connection.prepareStatement("select " + column + " from profile where external_reference = ?")) {
			statement.setString(1, name);
			ResultSet result = statement.executeQuery();
			return result.next() ? result.getDouble(1) : Double.NaN;
		}
	}
}
