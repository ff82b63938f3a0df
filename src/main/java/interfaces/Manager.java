/*
 * Declares profile storage and lookup: saving one profile, loading all, bulk updating, refreshing
 * one from a live player, finding one by player or name, and counting elapsed seconds.
 */
package interfaces;

import entity.Profile;

import java.util.Date;
import java.util.List;

import org.bukkit.entity.Player;

public interface Manager {

	public boolean insertProfile(Profile profile);
	
	public List<Profile> loadProfiles();
	
	public boolean updateProfiles(List<Profile> profileList);
	
	public Profile updateProfile(Profile profile, Player player);
	
	public Profile maybeGetPlayerProfile(List<Profile> profileList, Player player);
	
	public Profile maybeGetPlayerProfile(List<Profile> profileList, String externalReference);
	
	public Double getTotalSecondSince(Date date);
	
}
