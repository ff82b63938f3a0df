// Stand-in for the game server's API: chat colours, written into a message as a colour code.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), BLUE('9');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
