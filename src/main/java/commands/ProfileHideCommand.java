/*
 * Hides the sender's own profile. After the shared checks it refuses any arguments, finds the
 * sender's profile in the shared list through the manager and clears its visible flag.
 * ProfileCommand checks that flag before showing a profile.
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

public class ProfileHideCommand extends BaseCommand {
	public ProfileHideCommand(Plugin plugin, Server server, ProfileManager manager, List<Profile> profileList) {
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

		// The lookup uses the player stored by the base check, so it must run after
		// super.onCommand has returned false.
		Profile profile = manager.maybeGetPlayerProfile(profileList, player);
		if (profile == null) {
			sender.sendMessage(ChatColor.AQUA + "Could not retrieve your profile!");
			return true;
		}

		profile.setVisible(false);		
		sender.sendMessage(ChatColor.AQUA + "Your profile is now hidden!");
		return true;
	}
}
