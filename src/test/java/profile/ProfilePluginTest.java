/*
 * Drives the plug-in's life cycle through the harness. It checks that the first start writes the
 * default config and creates the profile table, that the timed save waits a full updateTicks, and
 * that what stop saves is read back by the next start.
 */
package profile;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import java.nio.file.Files;

import org.junit.Test;

/** Start, the timed save and stop. */
public class ProfilePluginTest extends PluginHarness {

	@Test
	public void startSavesTheConfigAndCreatesTheTable() throws Exception {
		start();
		assertThat(new String(Files.readAllBytes(dataFile("config.yml").toPath()), "UTF-8"), containsString("updateTicks: 6000"));
		// The query returns 0 instead of failing, which shows that the table exists although no
		// one has joined.
		assertEquals(0, stored("count(*)", "Alice"), 0);
	}

	@Test
	public void timedSaveWritesProfilesEveryUpdateTicks() throws Exception {
		start(3);
		run("join Alice", "level Alice 5");
		// With updateTicks at 3, two ticks leave the stored level at 0 and the third tick writes
		// the 5.
		tick(2);
		assertEquals(0, stored("level", "Alice"), 0);
		tick(1);
		assertEquals(5, stored("level", "Alice"), 0);
	}

	@Test
	public void stopSavesProfilesThatTheNextStartLoads() throws Exception {
		start();
		run("join Alice", "join Bob", "kill Alice Bob", "stop");
		start();
		run("join Carol");
		assertThat(run("player Carol profile Alice"), containsString("PVP [Kills: 0, Deaths: 1]"));
		assertThat(run("player Carol profile Bob"), containsString("PVP [Kills: 1, Deaths: 0]"));
	}

	@Test
	public void startLoadsOnlyVisibleProfiles() throws Exception {
		start();
		// Alice's profile, with its PVP death, is hidden before stop, so the next start does not
		// load it.
		run("join Alice", "join Bob", "kill Alice Bob", "player Alice profilehide", "stop");
		start();
		run("join Alice", "join Bob");
		assertThat(run("player Bob profile Alice"), containsString("PVP [Kills: 0, Deaths: 0]"));
		// Alice's rejoin then makes a new row with zero counts, which leaves two rows under her
		// name.
		assertEquals(2, stored("count(*)", "Alice"), 0);
	}
}
