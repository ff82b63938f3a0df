/*
 * Holds one player's stored statistics as a persistence entity mapped to the profile table, and
 * turns them into a coloured multi-line chat message. getFormattedProfile writes each stat line.
 * It asks calculateLastSeen for the online or elapsed-time text, formatKillToDeathRatio for the
 * two ratios and formatTimeSince for the durations. The profile commands read and write the
 * visible flag. The manager passed in is used here only to measure the time since lastSeen.
 */
package entity;

import com.avaje.ebean.validation.Length;
import com.avaje.ebean.validation.NotNull;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import profile.ProfileManager;

@Entity
@Table(name="profile")
public class Profile {

	@Id
	private int id;
	
	/**
	 * ProfileShowCommand compares this with the sender's name, and it is printed as the profile
	 * heading; it must be set and hold at most 50 characters.
	 */
	@Length(max=50)
	@NotNull
	private String externalReference;
			
	@Length(max=50)
	private String playerId;
	
	@Length(max=50)
	private String location;
	
	@Length(max=50)
	private String clan;
	
	@Length(max=50)
	private String playerClass;
	
	/**
	 * ProfileHideCommand clears this and ProfileShowCommand sets it; ProfileCommand refuses to
	 * show a profile where it is false.
	 */
	private Boolean visible;
	
	private Boolean deleted;
	
	private Double health;
	
	private Integer level;
	
	private Integer pvpKills;
	
	private Integer pvpDeaths;
	
	private Integer mobKills;
	
	private Integer mobDeaths;
	
	/**
	 * Read as seconds: getFormattedProfile truncates these with longValue and shows them as hours
	 * and minutes.
	 */
	private Double onlineDuration;
	
	private Double durationSinceLastDeath;
	
	private Date lastUpdated;
	
	private Date lastDeathDurationCheck;
	
	/**
	 * The point from which calculateLastSeen measures elapsed time when the player is not online.
	 */
	private Date lastSeen;
	
	private Date created;				

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public Date getLastSeen() {
		return lastSeen;
	}

	public void setLastSeen(Date lastSeen) {
		this.lastSeen = lastSeen;
	}

	public Date getLastDeathDurationCheck() {
		return lastDeathDurationCheck;
	}

	public void setLastDeathDurationCheck(Date lastDeathDurationCheck) {
		this.lastDeathDurationCheck = lastDeathDurationCheck;
	}

	public Date getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(Date lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getExternalReference() {
		return externalReference;
	}

	public void setExternalReference(String externalReference) {
		this.externalReference = externalReference;
	}

	public String getPlayerId() {
		return playerId;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	public String getClan() {
		return clan;
	}

	public void setClan(String clan) {
		this.clan = clan;
	}

	public String getPlayerClass() {
		return playerClass;
	}

	public void setPlayerClass(String playerClass) {
		this.playerClass = playerClass;
	}

	public Double getHealth() {
		return health;
	}

	public void setHealth(Double health) {
		this.health = health;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public Integer getPvpKills() {
		return pvpKills;
	}

	public void setPvpKills(Integer pvpKills) {
		this.pvpKills = pvpKills;
	}

	public Integer getPvpDeaths() {
		return pvpDeaths;
	}

	public void setPvpDeaths(Integer pvpDeaths) {
		this.pvpDeaths = pvpDeaths;
	}

	public Integer getMobKills() {
		return mobKills;
	}

	public void setMobKills(Integer mobKills) {
		this.mobKills = mobKills;
	}

	public Integer getMobDeaths() {
		return mobDeaths;
	}

	public void setMobDeaths(Integer mobDeaths) {
		this.mobDeaths = mobDeaths;
	}

	public Double getOnlineDuration() {
		return onlineDuration;
	}

	public void setOnlineDuration(Double onlineDuration) {
		this.onlineDuration = onlineDuration;
	}

	public Double getDurationSinceLastDeath() {
		return durationSinceLastDeath;
	}

	public void setDurationSinceLastDeath(Double durationSinceLastDeath) {
		this.durationSinceLastDeath = durationSinceLastDeath;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public Boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	public Boolean getVisible() {
		return visible;
	}

	public void setVisible(Boolean visible) {
		this.visible = visible;
	}

	// method to format the profile text so it can be displayed ingame
	public String getFormattedProfile(Plugin plugin, Player player, ProfileManager manager) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(ChatColor.AQUA + "Profile for: " + ChatColor.BLUE + getExternalReference() + "\n");
		// Shows Online, the hours and minutes since lastSeen, or unknown, as decided by
		// calculateLastSeen.
		buffer.append(ChatColor.AQUA + "Last seen: " + ChatColor.BLUE + calculateLastSeen(player, manager, plugin) + "\n");
		buffer.append(ChatColor.AQUA + "Location: " + ChatColor.BLUE + getLocation() + "\n");

		buffer.append(ChatColor.AQUA + "Health: " + ChatColor.BLUE + getHealth() + "\n");
		buffer.append(ChatColor.AQUA + "Level: " + ChatColor.BLUE + getLevel() + "\n");
		// Example: 5 kills and 2 deaths print 2.5 in the brackets, while 5 kills and 0 deaths
		// print 0.0.
		buffer.append(ChatColor.AQUA + "PVP [Kills: " + ChatColor.BLUE + getPvpKills() + ChatColor.AQUA + ", "
				+ "Deaths: " + ChatColor.BLUE + getPvpDeaths() + ChatColor.AQUA + "] " + "("
				+ ChatColor.BLUE + formatKillToDeathRatio(pvpKills, pvpDeaths) + ChatColor.AQUA + ")\n");
		buffer.append(ChatColor.AQUA + "Mob [Kills: " + ChatColor.BLUE + getMobKills() + ChatColor.AQUA + ", "
				+ "Deaths: " + ChatColor.BLUE + getMobDeaths() + ChatColor.AQUA + "] (" + ChatColor.BLUE
				+ formatKillToDeathRatio(mobKills, mobDeaths) + ChatColor.AQUA + ")\n");
		// Both durations drop their fractional seconds before formatting, so 3725.9 seconds shows
		// as 1hrs, 2mins.
		buffer.append(ChatColor.AQUA + "Time since last death: " + ChatColor.BLUE
				+ formatTimeSince(getDurationSinceLastDeath().longValue()) + "\n");
		buffer.append(ChatColor.AQUA + "Total Time Online: " + ChatColor.BLUE
				+ formatTimeSince(getOnlineDuration().longValue()) + "\n");

		// Every line already ends with a newline, and the whole text gets one more, so the message
		// ends with a blank line.
		return buffer.toString() + "\n";
	}
	
	@Override
	public String toString() {
		// Lists the identity and the stats but leaves out the four date fields.
		return "Profile [id=" + id + ", externalReference=" + externalReference + ", playerId=" + playerId
				+ ", location=" + location + ", clan=" + clan + ", playerClass=" + playerClass
				+ ", visible=" + visible + ", deleted=" + deleted + ", health=" + health
				+ ", level=" + level + ", pvpKills=" + pvpKills + ", pvpDeaths=" + pvpDeaths
				+ ", mobKills=" + mobKills + ", mobDeaths=" + mobDeaths 
				+ ", onlineDuration=" + onlineDuration
				+ ", durationSinceLastDeath=" + durationSinceLastDeath + "]";
	}

	/**
	 * Decides Online by reference identity against the server's current player list, so a null
	 * player or a null plugin counts as offline. Otherwise it asks the manager for the seconds
	 * since lastSeen and returns unknown when that result is null.
	 */
	private String calculateLastSeen(Player player, ProfileManager manager, Plugin plugin) {
		boolean isPlayerOnline = false;
		if(plugin != null) {
			for(Player onlinePlayer : plugin.getServer().getOnlinePlayers()) {
				if(player == onlinePlayer) {
					isPlayerOnline = true;
					break;
				}
			}
		}
		
		if(isPlayerOnline) {
			return "Online";
		} else {
			Double totalSeconds = manager.getTotalSecondSince(lastSeen);
			if(totalSeconds != null) {
				return formatTimeSince(totalSeconds.longValue());
			}
		}
		
		return "unknown"; 
	}

	/**
	 * Divides as doubles so the ratio keeps its fraction. With zero deaths the ratio stays 0.0
	 * whatever the kill count, which avoids dividing by zero.
	 */
	private String formatKillToDeathRatio(int kills, int deaths) {
		Double ratio = 0.0;

		if (deaths > 0) {
			ratio = (double) kills / deaths;
		}

		return ratio.toString();
	}

	// format number of seconds into hours and minutes
	private String formatTimeSince(Long totalSeconds) {
		// Example: 3725 seconds gives 1 hour with 125 seconds left over, which is 2 minutes, so
		// the result is 1hrs, 2mins; the remaining seconds are dropped.
		Long hours = totalSeconds / 3600;
		Long seconds = totalSeconds % 3600;
		Long mins = seconds / 60;
		return hours + "hrs, " + mins + "mins";
	}
}
