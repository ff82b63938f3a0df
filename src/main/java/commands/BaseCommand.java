/*
 * Gives the profile commands their shared first checks. onCommand turns the call away while the
 * plugin is disabled or when a non-player sends it, and returns true in both cases. Otherwise it
 * stores the sender in player and returns false, so a subclass calls it first, stops on true and
 * reads player afterwards.
 */
package commands;

import entity.Profile;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import profile.ProfileManager;

public class BaseCommand implements CommandExecutor {
	protected Plugin plugin;
	protected Player player; // the player that last executed a command
	protected ProfileManager manager;	
	protected List<Profile> profileList;
	protected Server server;

	public BaseCommand(Plugin plugin, Server server, ProfileManager manager, List<Profile> profileList) {
		this.manager = manager;				
		this.plugin = plugin;
		this.server = server;
		this.profileList = profileList;
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] arguments) {
		if (!plugin.isEnabled()) {
			sender.sendMessage(ChatColor.AQUA + "This plugin is disabled!");
			return true;
		}
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.AQUA + "Only players can use this plugin!");
			return true;
		}
		// Each accepted call overwrites this field, so it holds the sender of the latest command
		// only.
		player = (Player) sender;
		return false;
	}
}
