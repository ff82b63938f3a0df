package profile;

import entity.Profile;

import interfaces.Manager;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Handles persistence through the plugin's database and in-memory profile lookups.
 */
public class ProfileManager implements Manager {

	private Plugin plugin;
	private Logger logger;
	
	public ProfileManager(Plugin plugin) {
		this.plugin = plugin;
		this.logger = plugin.getLogger();
	}
	
	@Override
	public boolean insertProfile(Profile profile) {
		
		// Any failure is printed and reported as false, and the caller then keeps the profile out
		// of memory.
		try {
			
			// Safely attempt to index the new entity into the database.
			plugin.getDatabase().save(profile);
			logger.log(Level.FINEST, "Persisted new database entry for profile: " + profile.getExternalReference() + ".");
			return true;
			
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		
		// Couldn't safely insert this entity, error!
		return false;
		
	}
	
	@Override
	public List<Profile> loadProfiles() {
		
		// Load profiles into the plugin memory.
		logger.log(Level.FINEST, "Loading profiles from database for the first time!");		
		// Only visible profiles are loaded, so a player whose profile is not visible is treated as
		// new on join.
		return plugin.getDatabase().find(Profile.class).where().eq("visible", true).findList();
		
	}
	
	@Override
	public boolean updateProfiles(List<Profile> profileList) {
		
		// A null or empty list writes nothing and returns false. Otherwise every profile is
		// updated one by one.
		if (profileList != null && !profileList.isEmpty()) {
			
			// Write each profile back into the database.
			for (Profile profile : profileList) {
				plugin.getDatabase().update(profile);
			}
			
			// Worked, finish it!
			logger.log(Level.FINEST, "Updated " + profileList.size() + " profiles.");
			return true;
			
		}
		
		// No profiles to update, return!
		return false;
		
	}
	
	@Override
	public Profile maybeGetPlayerProfile(List<Profile> profileList, Player player) {
		
		logger.log(Level.FINEST, "Attempting to retrieve profile for player: " + player.getDisplayName() + ".");
		
		// Profiles are matched on the player's name, which a nickname does not change.
		String externalReference = player.getName();
		
		// This is a linear scan by name. If two profiles share the name, the first one in
		// the list wins.
		for (Profile profile : profileList) {
			
			// Player profile exists.
			if (profile.getExternalReference().equals(externalReference)) {
				return profile;
			}
			
		}
		
		// Couldn't find a player profile, return null.
		logger.log(Level.FINEST, "Could not find profile for player: " + player.getDisplayName() + ".");
		return null;
		
	}
	
	@Override
	public Profile maybeGetPlayerProfile(List<Profile> profileList, String externalReference) {
		
		logger.log(Level.FINEST, "Attempting to retrieve profile for player: " + externalReference + ".");
		
		for (Profile profile : profileList) {
			
			// Player profile exists.
			if (profile.getExternalReference().equals(externalReference)) {
				return profile;
			}
			
		}
		
		// Couldn't find a player profile, return null.
		logger.log(Level.FINEST, "Could not find profile for player: " + externalReference + ".");
		return null;
		
	}
	
	@Override
	public Double getTotalSecondSince(Date date) {
		
		// Retrieve the current date from the system and work out the millis difference between now and the date provided.
		// Long division truncates before the conversion to Double. A gap of 2500 ms therefore
		// gives 2.0, and anything under 1000 ms gives 0.0.
		return Double.valueOf((new Date().getTime() - date.getTime()) / 1000);
		
	}
	
	@Override
	public Profile updateProfile(Profile profile, Player player) {
		
		profile.setExternalReference(player.getName());
		profile.setHealth(player.getHealth());
		profile.setLevel(player.getLevel());
		// The elapsed time must be added before the checkpoints are reset below, otherwise this
		// interval would be lost. The next call then counts only from now.
		profile.setOnlineDuration(profile.getOnlineDuration() + getTotalSecondSince(profile.getLastUpdated()));
		profile.setDurationSinceLastDeath(profile.getDurationSinceLastDeath() + getTotalSecondSince(profile.getLastDeathDurationCheck()));
		profile.setLastUpdated(new Date());
		profile.setLastDeathDurationCheck(new Date());
		
		Location location = player.getLocation();
		// Uses the same location format as ProfileMapper.
		String locationString = new DecimalFormat("#####.####").format(location.getX()) + "," + new DecimalFormat("#####.####").format(location.getY()) + "," + new DecimalFormat("#####.####").format(location.getZ());
		profile.setLocation(locationString);
		
		return profile;
		
	}
	
}
