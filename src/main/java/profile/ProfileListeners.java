package profile;

import entity.Profile;

import java.util.Date;
import java.util.List;

import mapper.ProfileMapper;

import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLevelChangeEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

/**
 * Keeps in-memory profiles current from game events. Changes are only written back when the timer
 * task or shutdown calls updateProfiles.
 */
public class ProfileListeners implements Listener {

	/**
	 * This is the same list instance shared with the timer task and the commands, so additions
	 * made here are persisted by them.
	 */
	private List<Profile> profileList;
	private ProfileManager manager;
	
	public ProfileListeners(List<Profile> profileList, ProfileManager manager) {
		this.profileList = profileList;
		this.manager = manager;
	}
	
	@EventHandler
	public void onPlayerLevelChange(PlayerLevelChangeEvent event) {
		
		Player player = event.getPlayer();
		if (player != null) {

			// Retrieve the players profile and update their level!
			Profile profile = manager.maybeGetPlayerProfile(profileList, player);
			if (profile != null) {
				profile.setLevel(event.getNewLevel());
			}
			
		}
		
	}
	
	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent event) {
		
		Player player = event.getPlayer();
		if (player != null) {

			// Retrieve the players profile and update their health!
			Profile profile = manager.maybeGetPlayerProfile(profileList, player);
			if (profile != null) {
				profile.setHealth(player.getHealth());
			}
			
		}
		
	}
	
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onPlayerDamage(EntityDamageEvent event) {
		
		if (event.getEntity() instanceof Player) {
			
			Player player = (Player) event.getEntity();
			if (player != null) {
				
				// Retrieve the players profile and update their health!
				Profile profile = manager.maybeGetPlayerProfile(profileList, player);
				if (profile != null) {
					// The damage has not been applied when this event fires, so this stores the
					// health the player will have once it lands. The handler runs last and skips
					// cancelled damage, which never lands.
					profile.setHealth(player.getHealth() - event.getFinalDamage());
				}
				
			}
			
		}
		
	}
	
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onPlayerHealthRegen(EntityRegainHealthEvent event) {
		
		if (event.getEntity() instanceof Player) {
			
			Player player = (Player) event.getEntity();
			if (player != null) {
				
				// Retrieve the players profile and update their health!
				Profile profile = manager.maybeGetPlayerProfile(profileList, player);
				if (profile != null) {
					// Like damage, the healing has not been applied yet, so this adds the amount
					// to the current health.
					profile.setHealth(player.getHealth() + event.getAmount());
				}
				
			}
			
		}
		
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		
		Player player = event.getPlayer();
		if (player != null) {
			
			// Attempt to retrieve the player's profile.
			Profile profile = manager.maybeGetPlayerProfile(profileList, player);
			// A player with no loaded profile gets a new one. It is inserted right away and, once
			// stored, added to the shared list so later events and the timer task see it.
			if (profile == null) {
				
				// No profile found for this player, map them to an entity.
				profile = ProfileMapper.mapPlayer(player);
				
				// Persist the entity and add it to the profile list.
				if (manager.insertProfile(profile)) {
					profileList.add(profile);
				}
				
			}
			
			// Update the players health and reset the timing checkpoints.
			profile.setHealth(player.getHealth());
			// Resetting both checkpoints on join keeps offline time out of the durations added up
			// at quit.
			profile.setLastUpdated(new Date());
			profile.setLastDeathDurationCheck(new Date());
			
		}
		
	}
	
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent event) {
		
		Player player = event.getPlayer();
		if (player != null) {
			
			// Retrieve the players profile and update their timings.
			Profile profile = manager.maybeGetPlayerProfile(profileList, player);
			if (profile != null) {
				
				// Update profile duration and death durations.
				profile.setOnlineDuration(profile.getOnlineDuration() + manager.getTotalSecondSince(profile.getLastUpdated()));
				profile.setDurationSinceLastDeath(profile.getDurationSinceLastDeath() + manager.getTotalSecondSince(profile.getLastDeathDurationCheck()));
				
				// Update the last seen time on the profile.
				profile.setLastSeen(new Date());
				
			}
			
		}
		
	}
	
	@EventHandler
	public void onEntityDeath(EntityDeathEvent event) {
		
		// Handle killed entities.
		if (event.getEntity() instanceof Player) {
			
			Player player = (Player) event.getEntity();
			Profile profile = manager.maybeGetPlayerProfile(profileList, player);
			if (profile != null) {
				
				// Reset death duration and duration counters.
				profile.setLastDeathDurationCheck(new Date());
				profile.setDurationSinceLastDeath(0.0);

				// getKiller gives a Player or null, so any death without a player killer,
				// including environmental ones, is counted as a mob death below.
				if (player.getKiller() instanceof Player) {
					
					// Handle the killers profile if required.
					Profile killer = manager.maybeGetPlayerProfile(profileList, player.getKiller());
					// The victim's death is still counted even when the killer has no profile.
					if (killer != null) {
						
						// Increase kills.
						killer.setPvpKills(killer.getPvpKills() + 1);
						
					}
					
					// Handle the players pvp deaths, we know they have a killer at this point.
					profile.setPvpDeaths(profile.getPvpDeaths() + 1);
					
				} else {
					
					// No player killer, count this as a mob death.
					// Update the players profile.
					profile.setMobDeaths(profile.getMobDeaths() + 1);
				}
				
			}
			
		} else if (event.getEntity() instanceof Monster) {
			
			Monster monster = (Monster) event.getEntity();
			
			if (monster.getKiller() instanceof Player) {
				
				// Handle the killers profile if required.
				Profile killer = manager.maybeGetPlayerProfile(profileList, monster.getKiller());
				if (killer != null) {
					
					// Increase kills.
					killer.setMobKills(killer.getMobKills() + 1);
					
				}
				
			}
			
		}
		
	}
	
}
