/*
 * Tests walker agents on GridWorld. One test has a walker reach its target when driven by a Clock.
 * In another it eats a known resource only on its own cell. A third checks that the grid's move
 * refuses cells off the grid, not adjacent, or taken. GRID also serves as the prefix of
 * ObstaclesTest's scenarios.
 */
package evteto.runtime;

import static evteto.runtime.Harness.achieve;
import static evteto.runtime.Harness.agentFile;
import static evteto.runtime.Harness.await;
import static evteto.runtime.Harness.fact;
import static evteto.runtime.Harness.start;
import static evteto.runtime.Harness.use;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import alice.cartago.examples.gridworld.Resource;
import alice.cartago.examples.gridworld.location;

import java.util.List;

import org.junit.Test;

public class WalkerTest {

	/**
	 * The trailing space lets settings be appended directly to the line.
	 */
	static final String GRID = "artifact gridworld alice.cartago.examples.gridworld.GridWorld ";

	@Test
	public void walkerStepsEachTickUntilItReachesItsTarget() throws Exception {
		// The grid's own ticks are off (100000 ms), so the timer Clock with a 10 ms period drives
		// the steps.
		Agent w = start(GRID + "width=4 height=4 period=100000 agents=w1:0,0",
				"artifact timer alice.cartago.examples.util.Clock period=10", "agent w1 agents/walker.agent").get(0);
		// target_loc is checked for null first, because a walker that has not yet joined has none.
		await("w1 on its target", () -> ((location) fact(w, "target_loc")) != null
				&& ((location) fact(w, "target_loc")).isEqual((location) fact(w, "my_loc")));
	}

	@Test
	public void walkerEatsAKnownResourceOnlyOnItsOwnCell() throws Exception {
		// Both resources have no tick, so they exist from the start. The walker's eat plan is
		// bound to an "eat" goal so the test can call it directly.
		Agent w = start(GRID + "width=3 height=3 period=100000 agents=w1:0,0 resources=0,0,40;2,2,40",
				"agent w1 " + agentFile("agents/walker.agent", "-goal timer", "-GetReosurcePlan",
						"plan alice.c4jadex.gridworld.GetReosurcePlan goal eat")).get(0);
		await("both resources known", () -> w.getBeliefSet("kn_resources").size() == 2);
		Resource here = null, there = null;
		for (Object res : w.getBeliefSet("kn_resources").getFacts())
			if (((Resource) res).getLocation().isEqual(new location(0, 0)))
				here = (Resource) res;
			else
				there = (Resource) res;
		try {
			// take gives the agent's cell only when it stands on the resource. Here it stands two
			// cells away, so the goal fails and the resource stays known.
			achieve(w, "eat", "res", there);
			fail("ate a resource two cells away");
		} catch (GoalFailureException e) {
			assertTrue(w.getBeliefSet("kn_resources").containsFact(there));
		}
		Resource food = here;
		// Eating on its own cell gains the resource's value of 40, and the resource leaves
		// kn_resources.
		String out = Harness.printed(() -> achieve(w, "eat", "res", food));
		assertTrue(out, out.contains("[w1] gained: 40 of life"));
		assertFalse(w.getBeliefSet("kn_resources").containsFact(here));
	}

	@Test
	public void movesOffTheGridOrOntoATakenCellAreRefused() throws Exception {
		// Without the timer goal the walkers do not move on their own, so only this test's calls
		// move them.
		String walker = agentFile("agents/walker.agent", "-goal timer");
		List<Agent> agents = start(GRID + "width=3 height=3 period=100000 agents=w1:0,0;w2:1,1", "agent w1 " + walker, "agent w2 " + walker);
		Agent w1 = agents.get(0);
		await("both joined", () -> fact(agents.get(0), "target_loc") != null && fact(agents.get(1), "target_loc") != null);
		w1.getBelief("target_loc").setFact(new location(2, 2));
		achieve(w1, "GoToXY");
		// With w2 on (1,1), w1 is still on (0,0) after GoToXY toward (2,2).
		assertTrue(((location) fact(w1, "my_loc")).isEqual(new location(0, 0)));
		// move takes the target cell itself. (-1,0) is off the grid, and (0,2) is two cells from
		// (0,0), since the larger of the x and y distances must be 1. Only the free neighbour
		// (1,0) is accepted.
		assertEquals("fail", use("gridworld", "move", "w1", -1, 0).getLabel());
		assertEquals("fail", use("gridworld", "move", "w1", 0, 2).getLabel());
		assertEquals("moved-w1", use("gridworld", "move", "w1", 1, 0).getLabel());
	}
}
