/*
 * Plays console lines through the stub server and compares what it prints for the three profile
 * commands. Players join and act, then send commands as "player <name> <command> ...".
 * Server.print puts "[name] " before a player's messages and nothing before the console's, so each
 * expected line shows who received it.
 */
package profile;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import org.junit.Test;

/** /profile, /profilehide and /profileshow. */
public class ProfileCommandsTest extends PluginHarness {

	@Test
	public void profileShowsAnOnlinePlayerRefreshed() throws Exception {
		start();
		// Alice's health of 17.0 is the LivingEntity default of 20 less the 3 damage, and her
		// location is the one set by move; "Online" appears because she has not quit.
		String profile = run("join Alice", "join Bob", "damage Alice 3", "move Alice 1.5 2 0.25", "player Bob profile Alice");
		assertThat(profile, containsString("[Bob] Profile for: Alice\nLast seen: Online\nLocation: 1.5,2,0.25\nHealth: 17.0\n"));
	}

	@Test
	public void profileRefusesWrongRequests() throws Exception {
		start();
		run("join Bob");
		// Zed never joined, so there is no profile to show.
		assertEquals("[Bob] Could not retrieve profile for player Zed\n", run("player Bob profile Zed"));
		assertEquals("[Bob] Invalid command. Correct usage is: /profile <player>\n", run("player Bob profile"));
		// An extra argument also gets the usage line, not the profile.
		assertThat(run("player Bob profile Bob Zed"), containsString("usage is: /profile <player>"));
		// Without the "player" prefix the command comes from the console sender, which is not a
		// Player, so it is refused.
		assertEquals("Only players can use this plugin!\n", run("profile Bob"));
		// disablePlugin leaves the command registered, so the plug-in still receives it and must
		// answer that it is disabled.
		server.getPluginManager().disablePlugin(plugin);
		assertEquals("[Bob] This plugin is disabled!\n", run("player Bob profile Bob"));
	}

	@Test
	public void profileHideHidesTheOwnProfile() throws Exception {
		start();
		run("join Alice", "join Bob");
		assertEquals("[Alice] Invalid command. Correct usage is: /profilehide\n", run("player Alice profilehide now"));
		assertEquals("[Alice] Your profile is now hidden!\n", run("player Alice profilehide"));
		// Once Alice's profile is hidden, Bob gets the same reply as for a player who never
		// joined.
		assertEquals("[Bob] Could not retrieve profile for player Alice\n", run("player Bob profile Alice"));
	}

	@Test
	public void profileShowMakesTheOwnProfileVisibleAgain() throws Exception {
		start();
		run("join Alice", "join Bob", "player Alice profilehide");
		assertEquals("[Alice] Invalid command. Correct usage is: /profileshow\n", run("player Alice profileshow now"));
		// Confirms that the hide took effect before profileshow undoes it.
		assertThat(run("player Bob profile Alice"), not(containsString("Profile for")));
		assertEquals("[Alice] Your profile is no longer hidden!\n", run("player Alice profileshow"));
		assertThat(run("player Bob profile Alice"), containsString("Profile for: Alice"));
	}
}
