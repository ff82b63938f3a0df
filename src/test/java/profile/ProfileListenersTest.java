/*
 * Checks that game events keep each player's profile up to date. Each check reads either the
 * SQLite file through stored() or the text that /profile prints. Stored values show a change only
 * after the plug-in has written it. These tests force that write with join, with stop, or with
 * start(1) followed by a tick.
 */
package profile;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.junit.Test;

/** Game events that keep the in-memory profiles current. */
public class ProfileListenersTest extends PluginHarness {

	@Test
	public void joinInsertsANewProfileAtOnce() throws Exception {
		start();
		run("join Alice");
		// count(*) always returns one row, so it reads 0 or 1 here and never the NaN that stored()
		// gives when no row matches.
		assertEquals(1, stored("count(*)", "Alice"), 0);
	}

	@Test
	public void rejoinSetsHealthAndResetsTheCheckpoints() throws Exception {
		start();
		run("join Alice", "damage Alice 3", "stop");
		// Both timestamps are moved two hours back in the file between the two starts, so the zero
		// durations asserted below show that rejoining does not count from them.
		long twoHoursAgo = System.currentTimeMillis() - 7200000;
		update("update profile set last_updated = ?, last_death_duration_check = ?", twoHoursAgo, twoHoursAgo);
		start();
		run("join Alice", "quit Alice", "stop");
		// The earlier 17 is replaced by 20, because the rejoining player is a new Player with the
		// default health.
		assertEquals(20, stored("health", "Alice"), 0);
		assertEquals(0, stored("online_duration", "Alice"), 0);
		assertEquals(0, stored("duration_since_last_death", "Alice"), 0);
	}

	@Test
	public void quitAddsUpOnlineTimeAndDeathResetsTimeSinceDeath() throws Exception {
		start();
		run("join Alice");
		// Two online sessions of about 1.1 s each make online_duration exactly 2.
		Thread.sleep(1100);
		run("quit Alice", "join Alice");
		Thread.sleep(1100);
		run("kill Alice", "quit Alice", "stop");
		assertEquals(2, stored("online_duration", "Alice"), 0);
		// The kill just before the quit brings the time since the last death back to 0.
		assertEquals(0, stored("duration_since_last_death", "Alice"), 0);
		// last_seen and created are in milliseconds, and at least two sleeps of 1100 ms separate
		// them.
		assertTrue(stored("last_seen - created", "Alice") >= 2000);
	}

	@Test
	public void levelChangeIsKept() throws Exception {
		start();
		String profile = run("join Alice", "level Alice 5", "quit Alice", "join Bob", "player Bob profile Alice");
		assertThat(profile, containsString("Level: 5"));
		// Alice quit moments earlier, so her last-seen time reads zero hours and zero minutes.
		assertThat(profile, containsString("Last seen: 0hrs, 0mins"));
	}

	@Test
	public void healthFollowsDamageRegainAndRespawn() throws Exception {
		// updateTicks of 1 lets a single tick() write the in-memory profiles to the file.
		start(1);
		run("join Alice", "damage Alice 3");
		tick(1);
		assertEquals(17, stored("health", "Alice"), 0);
		run("heal Alice 1");
		tick(1);
		assertEquals(18, stored("health", "Alice"), 0);
		// kill sets health to 0, then respawn sets it back to 20 before raising its event, so 20
		// is stored.
		run("kill Alice", "respawn Alice");
		tick(1);
		assertEquals(20, stored("health", "Alice"), 0);
	}

	@Test
	public void deathsAndKillsAreCounted() throws Exception {
		start();
		// "kill Alice Bob" makes Bob the killer of Alice. "kill Bob" has no killer and counts as a
		// mob death for Bob. "killmonster" gives Alice a mob kill.
		run("join Alice", "join Bob", "kill Alice Bob", "kill Bob", "killmonster Alice");
		String alice = run("player Bob profile Alice");
		assertThat(alice, containsString("PVP [Kills: 0, Deaths: 1]"));
		assertThat(alice, containsString("Mob [Kills: 1, Deaths: 0]"));
		String bob = run("player Alice profile Bob");
		assertThat(bob, containsString("PVP [Kills: 1, Deaths: 0]"));
		assertThat(bob, containsString("Mob [Kills: 0, Deaths: 1]"));
	}

	@Test
	public void killByAPlayerWithNoProfileStillCountsThePvpDeath() throws Exception {
		start();
		run("join Alice");
		// Alice is the only player online, so the first player is hers.
		Player alice = server.getOnlinePlayers().iterator().next();
		// A Player made directly is never put in the server's player map, so the killer has no
		// profile, and the kill console line could not name him.
		alice.setKiller(new Player(server, "Stranger"));
		server.getPluginManager().callEvent(new EntityDeathEvent(alice));
		assertThat(run("join Bob", "player Bob profile Alice"), containsString("PVP [Kills: 0, Deaths: 1]"));
	}
}
