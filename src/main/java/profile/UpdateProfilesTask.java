/*
 * Writes the shared in-memory profiles back to the database each time the plugin's repeating timer
 * runs it.
 */
package profile;

import entity.Profile;

import java.util.List;

public class UpdateProfilesTask implements Runnable {

	/**
	 * Same list the join listener adds to, so newly joined players get saved.
	 */
	private List<Profile> profileList;
	private ProfileManager manager;
	
	public UpdateProfilesTask(List<Profile> profileList, ProfileManager manager) {
		this.profileList = profileList;
		this.manager = manager;
	}
	
	@Override
	public void run() {
		
		// Run and persist the active data profiles.
		manager.updateProfiles(profileList);
		
	}

}
