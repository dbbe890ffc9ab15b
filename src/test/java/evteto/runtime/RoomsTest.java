package evteto.runtime;

import static evteto.runtime.Harness.agentFile;
import static evteto.runtime.Harness.await;
import static evteto.runtime.Harness.fact;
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

import org.junit.Test;

public class RoomsTest {

	static final String ENV = "artifact environment alice.cartago.examples.roomsworld.RoomsWorld ";
	static final String IO = "artifact io alice.cartago.examples.util.Console";
	static final String LOG3 = "artifact log3 alice.cartago.examples.util.Log";

	@Test
	public void joinPicksTheNavigatorOfTheRoomCountThenGoesToTheSelectedRoom() throws Exception {
		// in room 2 of four, room 2 is the only one selectRoomPlan draws: the way there is empty
		Agent c = start(ENV + "rooms=4 start=0.62,0.88", IO, "agent c1 " + agentFile("agents/cleaner.agent", "-EpistemicPlan")).get(0);
		await("c1 in its target room", () -> fact(c, "my_room") != null);
		assertTrue(fact(c, "navigator") instanceof Rooms4);
		assertEquals(4, fact(c, "n_rooms"));
		assertEquals(2, fact(c, "target_room"));
		assertEquals(2, fact(c, "my_room"));
	}

	@Test
	public void cleanerCleansWhatItSeesInItsRoomThenSelectsAnother() throws Exception {
		Agent c = start(ENV + "rooms=8 start=0.625,0.88 trash=2:0.635,0.88;2:0.625,0.89", IO,
				"agent c1 " + agentFile("agents/cleaner.agent", "-gotoRoomPlan")).get(0);
		await("c1 joined", () -> fact(c, "target_room") != null);
		c.getBelief("target_room").setFact(null);
		// not in the environment: its clean fails, and it is forgotten too
		c.getBeliefSet("trashes").addFact(new trash(new location(0.625, 0.87), 2));
		c.getBelief("my_room").setFact(2);
		await("room 2 clean, another room selected", () -> c.getBeliefSet("trashes").size() == 0
				&& c.getBeliefSet("visited_rooms").containsFact(2) && fact(c, "target_room") != null);
		assertTrue(((Vision) use("environment", "getVision", "t", 1).getContent(0)).getTrashes().isEmpty());
	}

	@Test
	public void atARoomsDoorTheLogCleanerObservesTheWatchAndTheRoomLog() throws Exception {
		Agent c = start(ENV + "rooms=8", IO, LOG3, "artifact watch alice.cartago.examples.util.Clock period=100000",
				"agent c1 " + agentFile("agents/logcleaner.agent", "-goal join", "-gotoRoomPlan")).get(0);
		c.getBelief("navigator").setFact(new Rooms8());
		c.getBelief("my_loc").setFact(new location(0.75, 0.625));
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
		c.getBelief("tick_time").setFact(42L);
		c.getBelief("target_room").setFact(3);
		c.getBelief("last_time").setFact(0L);
		await("c1 in room 3", () -> fact(c, "my_room") != null);
		assertEquals(3, fact(c, "my_room"));
		assertEquals(42, Workspace.observeProperty("log3", "lastnote").getContent(0));
	}
}
