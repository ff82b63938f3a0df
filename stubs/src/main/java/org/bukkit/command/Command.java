// Stand-in for the game server's API: a command with the usage text declared for it.
package org.bukkit.command;

public abstract class Command {

	private final String usage;

	protected Command(String usage) {
		this.usage = usage;
	}

	public String getUsage() {
		return usage;
	}
}
