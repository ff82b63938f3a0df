package profile;

import commands.ProfileCommand;
import commands.ProfileHideCommand;
import commands.ProfileShowCommand;

import entity.Profile;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.persistence.PersistenceException;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class ProfilePlugin extends JavaPlugin {

	private List<Profile> profileList;
	private ProfileManager manager;
	
	private Long ticks;

	/**
	 * Steps are ordered so that the database is enabled and its table exists before profiles are
	 * loaded, and profiles are loaded before listeners, the timer and the commands receive the
	 * shared list.
	 */
	public void onEnable() {

		// Retrieve the plugin description.
		PluginDescriptionFile desc = this.getDescription();
		if (desc == null) {
			this.getLogger().log(Level.FINEST, "This plugin is missing its plugin.yml file, please add it to the root directory.");
			this.getServer().getPluginManager().disablePlugin(this);
		}

		// The server makes the database only when plugin.yml has it on at load, so plugin.yml sets
		// database: true. Turning the flag on here comes too late to make one.
		if (!desc.isDatabaseEnabled()) {
			this.getLogger().log(Level.FINEST, "Enabling this plugins database.");
			desc.setDatabaseEnabled(true);
		}
		
		// Setup database table if it doesn't exist.
		setupDatabase();
		
		// Save the default config and handle fields.
		saveDefaultConfig();
		// The value is read in server ticks and used as both the first delay and the repeat
		// period.
		ticks = getConfig().getLong("updateTicks");
		
		// Setup and profile manager and load the profiles into memory.
		manager = new ProfileManager(this);
		profileList = manager.loadProfiles();
		
		// Register the apps listener events.
		this.getServer().getPluginManager().registerEvents(new ProfileListeners(profileList, manager), this);
		
		// Register the system scheduler to run an active profile task on the interval specified at ticks.
		this.getServer().getScheduler().runTaskTimer(this, new UpdateProfilesTask(profileList, manager), ticks, ticks);
		
		// Register the custom commands.
		getCommand("profile").setExecutor(new ProfileCommand(this, this.getServer(), manager, profileList));
		getCommand("profilehide").setExecutor(new ProfileHideCommand(this, this.getServer(), manager, profileList));
		getCommand("profileshow").setExecutor(new ProfileShowCommand(this, this.getServer(), manager, profileList));
		
	}

	public void onDisable() {
		
		// Persist the profiles to the database before shutting down the plugin.
		manager.updateProfiles(profileList);
		
	}
	
	@Override
	public List<Class<?>> getDatabaseClasses() {
		
		// Store and return the database classes the plugin loads.
		List<Class<?>> list = new ArrayList<Class<?>>();
		list.add(Profile.class);
		return list;
		
	}
	
	private void setupDatabase() {
		
		// A row count acts as a probe. A PersistenceException is taken to mean the table is
		// absent, and the schema is then installed.
		try {
			
			// Probe the database to see if we can find profiles, if this returns an error then we know the table doesn't exist.
			int count = this.getDatabase().find(Profile.class).findRowCount();
			this.getLogger().log(Level.FINEST, count + " profiles found in database!");
			
		} catch (PersistenceException ex) {
			
			// Assume no tables have been created yet, install DDL!
			System.out.println("Installing database for " + this.getDescription().getName() + "!");
			installDDL();
			
		}
		
	}

}
