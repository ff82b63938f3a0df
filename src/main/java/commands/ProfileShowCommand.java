/*
 * Makes the sender's own profile visible again and so undoes ProfileHideCommand. After the shared
 * checks and a no-arguments check, it looks up the sender's profile through the manager and sets
 * the visible flag that ProfileCommand reads.
 */
package commands;

import entity.Profile;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

import profile.ProfileManager;

public class ProfileShowCommand extends BaseCommand {
	public ProfileShowCommand(Plugin plugin, Server server, ProfileManager manager, List<Profile> profileList) {
		super(plugin, server, manager, profileList);
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] arguments) {
		if(super.onCommand(sender, command, label, arguments)) {
			return true;
		}
		
		if (arguments.length > 0) {
			String usage = Bukkit.getPluginCommand(label).getUsage();
			sender.sendMessage(ChatColor.AQUA + "Invalid command. Correct usage is: " + ChatColor.BLUE + usage);
			return true;
		}

		// Uses the player set by the base check, which is only filled in once that check has
		// returned false.
		Profile profile = manager.maybeGetPlayerProfile(profileList, player);
		if (profile == null) {
			sender.sendMessage(ChatColor.AQUA + "Could not retrieve your profile!");
			return true;
		}

		// The flag is only set when the sender's name equals the stored reference.
		// When the names differ, nothing is changed.
		if (player.getName().equals(profile.getExternalReference())) {
			profile.setVisible(true);
			sender.sendMessage(ChatColor.AQUA + "Your profile is no longer hidden!");
			return true;
		}

		// Returning false tells Bukkit the command was not handled, so Bukkit sends the sender the
		// command's usage text.
		return false;
	}
}
