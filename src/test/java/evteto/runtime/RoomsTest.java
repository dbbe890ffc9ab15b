/*
 * Tests cleaner and logcleaner agents in a RoomsWorld environment with console, log and clock
 * artifacts. The agent files are edited through agentFile: "-" entries drop parts, such as the
 * join goal, and other entries add lines. This lets a test set beliefs like navigator, my_loc or
 * target_room itself. Waits go through await, and artifact results and properties are checked
 * through Workspace.
 */
package evteto.runtime;

import static evteto.runtime.Harness.achieve;
import static evteto.runtime.Harness.agentFile;
import static evteto.runtime.Harness.await;
import static evteto.runtime.Harness.fact;
import static evteto.runtime.Harness.printed;
import static evteto.runtime.Harness.start;
import static evteto.runtime.Harness.use;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import alice.c4jadex.roomsworld.navigator.Rooms4;
import alice.c4jadex.roomsworld.navigator.Rooms8;
import alice.cartago.Workspace;
import alice.cartago.examples.roomsworld.Vision;
import alice.cartago.examples.roomsworld.location;
import alice.cartago.examples.roomsworld.trash;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;

public class RoomsTest {

	/**
	 * The trailing space lets settings be appended directly to the line.
	 */
	static final String ENV = "artifact environment alice.cartago.examples.roomsworld.RoomsWorld ";
	static final String IO = "artifact io alice.cartago.examples.util.Console";
	static final String LOG3 = "artifact log3 alice.cartago.examples.util.Log";

	@Test
	public void joinPicksTheNavigatorOfTheRoomCountThenSelectsAnotherRoom() throws Exception {
		// Starting in room 2 of 4, c1 must pick its navigator for 4 rooms and choose any target
		// room but its own: 1, 3 or 4.
		Agent c = start(ENV + "rooms=4 start=0.62,0.88", IO, "agent c1 " + agentFile("agents/cleaner.agent", "-gotoRoomPlan")).get(0);
		await("a target room", () -> fact(c, "target_room") != null);
		assertTrue(fact(c, "navigator") instanceof Rooms4);
		assertEquals(4, fact(c, "n_rooms"));
		assertTrue(Arrays.asList(1, 3, 4).contains(fact(c, "target_room")));
	}

	@Test
	public void cleanerSetsItsRoomWhereItsWayToTheTargetRoomEnds() throws Exception {
		// Without join, the test supplies the navigator, location and target room. my_room must
		// become 5 when the way ends.
		Agent c = start(ENV + "rooms=8", IO, "agent c1 " + agentFile("agents/cleaner.agent", "-goal join", "-EpistemicPlan")).get(0);
		c.getBelief("navigator").setFact(new Rooms8());
		c.getBelief("my_loc").setFact(new location(0.625, 0.12));
		c.getBelief("target_room").setFact(5);
		await("c1 in room 5", () -> Integer.valueOf(5).equals(fact(c, "my_room")));
	}

	@Test
	public void selectRoomDrawsAnyRoomButItsOwnAndStartsOverOnceAllOthersAreVisited() throws Exception {
		// The same checks run for both the normal and the log variants of selectRoomPlan.
		for (String plan : new String[] { "normal", "log" }) {
			Agent a = Harness.agent("belief my_sensor=s", "belief n_rooms=Integer:4", "belief navigator", "belief my_loc", "belief target_room",
					"beliefset visited_rooms Integer", "plan alice.c4jadex.roomsworld." + plan + ".selectRoomPlan goal select_room");
			a.getBelief("navigator").setFact(new Rooms4());
			a.getBelief("my_loc").setFact(new location(0.62, 0.88));
			// From (0.62, 0.88) with 4 rooms, the agent's own room is 2. With room 3 visited, only
			// rooms 1 and 4 remain to be drawn.
			a.getBeliefSet("visited_rooms").addFact(3);
			Set<Object> drawn = new HashSet<Object>();
			// Keeps drawing until both rooms have appeared. The assertion after it checks that
			// nothing else was drawn.
			await(plan + ": rooms 1 and 4 drawn", () -> {
				achieve(a, "select_room");
				drawn.add(fact(a, "target_room"));
				return drawn.containsAll(Arrays.asList(1, 4));
			});
			assertEquals(new HashSet<Object>(Arrays.asList(1, 4)), drawn);
			// all but its own room 2 visited
			a.getBeliefSet("visited_rooms").addFact(1);
			a.getBeliefSet("visited_rooms").addFact(4);
			// With rooms 1, 3 and 4 all visited, the next selection must empty visited_rooms and
			// start over.
			achieve(a, "select_room");
			assertEquals(plan, 0, a.getBeliefSet("visited_rooms").size());
		}
	}

	@Test
	public void aFailedStepIsReportedAndTriedAgainAfterAPause() throws Exception {
		// Removes every artifact, so there is no environment for the walk.
		Workspace.clear();
		Agent a = Harness.agent("belief my_sensor=s", "belief navigator", "belief my_loc", "plan alice.c4jadex.roomsworld.log.GoToXYPlan goal GoToXY");
		a.getBelief("my_loc").setFact(new location(0.5, 0.5));
		Element walk = new Element("GoToXY");
		walk.getParameter("target_loc").setValue(new location(0.51, 0.5));
		// no environment yet: each step fails
		String out = printed(() -> {
			a.dispatch(walk, false);
			LockSupport.parkNanos(500000000L);
		});
		// Splitting with limit -1 keeps a trailing empty piece, so the piece count minus one is
		// the number of reports. For example, "x[a] step failed y[a] step failed" gives 3 pieces,
		// which is 2 failures.
		int failures = out.split("\\[a\\] step failed", -1).length - 1;
		// Between 1 and 3 failures within half a second shows the agent pauses between retries.
		assertTrue(out, failures >= 1 && failures <= 3 && out.contains("no artifact environment"));
		// Once the environment exists, the retried walk reaches its target.
		start(ENV + "rooms=8");
		await("the walk's end", () -> ((location) fact(a, "my_loc")).isEqual(new location(0.51, 0.5)));
	}

	@Test
	public void cleanerCleansWhatItSeesInItsRoomThenSelectsAnother() throws Exception {
		Agent c = start(ENV + "rooms=8 start=0.625,0.88 trash=2:0.635,0.88;2:0.625,0.89", IO,
				"agent c1 " + agentFile("agents/cleaner.agent", "-gotoRoomPlan")).get(0);
		await("c1 joined", () -> fact(c, "target_room") != null);
		// Clearing the target makes c1 clean room 2 before selecting another room.
		c.getBelief("target_room").setFact(null);
		// not in the environment: its clean fails, and it is forgotten too
		c.getBeliefSet("trashes").addFact(new trash(new location(0.625, 0.87), 2));
		c.getBelief("my_room").setFact(2);
		await("room 2 clean, another room selected", () -> c.getBeliefSet("trashes").size() == 0
				&& c.getBeliefSet("visited_rooms").containsFact(2) && fact(c, "target_room") != null);
		// The environment's vision then holds no trash, so both real pieces were cleaned.
		assertTrue(((Vision) use("environment", "getVision", "t", 1).getContent(0)).getTrashes().isEmpty());
	}

	@Test
	public void atARoomsDoorTheLogCleanerObservesTheWatchAndTheRoomLog() throws Exception {
		// The watch clock (period 100000) does not tick during the test, so tick_time stays 0.
		Agent c = start(ENV + "rooms=8", IO, LOG3, "artifact watch alice.cartago.examples.util.Clock period=100000",
				"agent c1 " + agentFile("agents/logcleaner.agent", "-goal join", "-gotoRoomPlan")).get(0);
		c.getBelief("navigator").setFact(new Rooms8());
		c.getBelief("my_loc").setFact(new location(0.75, 0.625));
		// The note 9 in log3 is what c1 should read into last_time at the door of room 3.
		use("log3", "putNote", 9L);
		c.getBelief("target_room").setFact(3);
		await("log3 observed", () -> Long.valueOf(9).equals(fact(c, "last_time")));
		assertEquals(0L, fact(c, "tick_time"));
	}

	@Test
	public void logCleanerWritesItsNoteBeforeEnteringTheRoom() throws Exception {
		Agent c = start(ENV + "rooms=8", IO, LOG3,
				"agent c1 " + agentFile("agents/logcleaner.agent", "-goal join", "-gotoLogPlan", "-EpistemicPlan")).get(0);
		c.getBelief("navigator").setFact(new Rooms8());
		c.getBelief("my_loc").setFact(new location(0.88, 0.625));
		// The tick 42 is the value c1 must write to log3 before it enters room 3.
		c.getBelief("tick_time").setFact(42L);
		c.getBelief("target_room").setFact(3);
		c.getBelief("last_time").setFact(0L);
		await("c1 in room 3", () -> fact(c, "my_room") != null);
		assertEquals(3, fact(c, "my_room"));
		assertEquals(42, Workspace.observeProperty("log3", "lastnote").getContent(0));
	}
}
