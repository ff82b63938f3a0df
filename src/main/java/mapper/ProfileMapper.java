package mapper;

import entity.Profile;

import java.text.DecimalFormat;
import java.util.Date;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Builds a fresh profile for a player seen for the first time.
 */
public class ProfileMapper {
	
	public static Profile mapPlayer(Player player) {
		
		// Create profile and map the player into this entity.
		Profile profile = new Profile();
		// Lookups match on this player name, so it acts as the profile's key.
		profile.setExternalReference(player.getName());
		profile.setPlayerId(player.getUniqueId().toString());
		profile.setHealth(player.getHealth());
		profile.setLevel(player.getLevel());
		profile.setVisible(true);
		profile.setDeleted(false);
		
		// Clan and class start as the placeholder "unknown".
		profile.setClan("unknown");
		profile.setPlayerClass("unknown");
		
		// Counters for various combat actions and stats.
		profile.setPvpKills(0);
		profile.setPvpDeaths(0);
		profile.setMobKills(0);
		profile.setMobDeaths(0);
		
		// Profile creation dates and initial duration fields.
		profile.setOnlineDuration(0.0);
		profile.setDurationSinceLastDeath(0.0);
		profile.setCreated(new Date());
		profile.setLastUpdated(new Date());
		profile.setLastSeen(new Date());
		
		// Format location into a string.
		Location location = player.getLocation();
		// Writes up to four decimal places with no trailing zeros, and no leading zero when the
		// integer part is zero, so 12.5 becomes "12.5" and 0.5 becomes ".5".
		String locationString = new DecimalFormat("#####.####").format(location.getX()) + "," + new DecimalFormat("#####.####").format(location.getY()) + "," + new DecimalFormat("#####.####").format(location.getZ());
		profile.setLocation(locationString);
		
		return profile;
		
	}
	
}
