/*
 * Shows another player's stored profile to the sender. After the shared checks it needs exactly
 * one name and looks up the profile in the shared list through the manager. If a player with
 * exactly that name is online, it refreshes the profile from that player. It then sends the
 * formatted text.
 */
package commands;

import entity.Profile;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import profile.ProfileManager;

public class ProfileCommand extends BaseCommand {

	public ProfileCommand(Plugin plugin, Server server, ProfileManager manager, List<Profile> profileList) {
		super(plugin, server, manager, profileList);
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] arguments) {
		
		if(super.onCommand(sender, command, label, arguments)) {
			return true;
		}
		
		if (arguments.length != 1) {
			String usage = Bukkit.getPluginCommand(label).getUsage();
			sender.sendMessage(ChatColor.AQUA + "Invalid command. Correct usage is: " + ChatColor.BLUE + usage);
			return true;
		}
		
		String externalReference = arguments[0];
		Profile profile = manager.maybeGetPlayerProfile(profileList, externalReference);
		
		// A hidden profile gets the same reply as a missing one, so hiding leaves no sign that the
		// profile exists.
		if(profile == null || !profile.getVisible()) {
			sender.sendMessage(ChatColor.AQUA + "Could not retrieve profile for player " + ChatColor.BLUE + externalReference);
			return true;
		}
		
		// target stays null when no online player's name matches exactly. The stored values
		// are then shown unchanged, and "Last seen" is worked out from the stored time.
		Player target = null;
		for(Player onlinePlayer : server.getOnlinePlayers()) {
			if(onlinePlayer.getName().equals(externalReference)) {
				target = onlinePlayer;
				break;
			}
		}
				
		if(target != null) {
			// The returned profile replaces the one that was looked up, so the message that is
			// sent uses the refreshed values.
			profile = manager.updateProfile(profile, target);
		}
		
		sender.sendMessage(profile.getFormattedProfile(plugin, target, manager));		
		return true;
	}
}
