/*
 * Tests eater, influencer and remover agents against GridWorld obstacles. Some run one plan
 * directly on a bare agent. Others start the grid with agents from their agent files and wait on
 * their beliefs. The removals helper watches the grid, like an observer agent, for
 * obstacle_removed signals.
 */
package evteto.runtime;

import static evteto.runtime.Harness.achieve;
import static evteto.runtime.Harness.await;
import static evteto.runtime.Harness.fact;
import static evteto.runtime.Harness.start;
import static evteto.runtime.Harness.use;
import static evteto.runtime.WalkerTest.GRID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import alice.cartago.Workspace;
import alice.cartago.examples.gridworld.location;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class ObstaclesTest {

	/**
	 * True when the agent's location belief equals (x, y).
	 */
	private static boolean at(Agent agent, String belief, int x, int y) {
		return new location(x, y).isEqual((location) fact(agent, belief));
	}

	/**
	 * The obstacles removed from now on.
	 */
	private static List<location> removals() {
		// The probe callback runs on the artifact's thread while the test reads on its own, so the
		// list has to be safe across threads.
		List<location> removed = new CopyOnWriteArrayList<location>();
		// Observers are keyed by agent name, so a second call in the same workspace replaces this
		// probe.
		Workspace.focus("gridworld", "probe", p -> {
			if (p.getLabel().equals("obstacle_removed"))
				removed.add((location) p.getContent(0));
		});
		return removed;
	}

	@Test
	public void eaterTargetsAnUnvisitedColumnOfTheLastRow() throws Exception {
		// A 4 by 5 grid has its last row at y=4. With columns 0 and 1 visited, only x=2 or x=3 may
		// be drawn.
		Agent e = Harness.agent("belief width_x=Integer:4", "belief height_y=Integer:5", "belief target_loc",
				"beliefset visited_loc alice.cartago.examples.gridworld.location",
				"plan alice.c4jadex.gridworld.fabio.Eater.selectTargetPlan goal chose_target_loc");
		e.getBeliefSet("visited_loc").addFact(new location(0, 4));
		e.getBeliefSet("visited_loc").addFact(new location(1, 4));
		for (int i = 0; i < 30; i++) {
			achieve(e, "chose_target_loc");
			location t = (location) fact(e, "target_loc");
			assertTrue(t.toString(), t.x >= 2 && t.x < 4 && t.y == 4);
		}
		// one column left: it is the only one drawn
		e.getBeliefSet("visited_loc").addFact(new location(2, 4));
		// With column 2 also visited, every draw for 50 ms must give column 3.
		for (long end = System.currentTimeMillis() + 50; System.currentTimeMillis() < end;) {
			achieve(e, "chose_target_loc");
			assertEquals(3, ((location) fact(e, "target_loc")).x);
		}
	}

	@Test
	public void eaterBlockedByAnObstacleAbandonsItsTargetAndResets() throws Exception {
		// Row 1 is fully blocked, so e1 starting at (1,0) can't reach any cell of the last row.
		// Its abandoned target (y=2) ends up in visited_loc.
		Agent e = start(GRID + "width=3 height=3 period=20 agents=e1:1,0 obstacles=0,1;1,1;2,1", "agent e1 agents/eater.agent").get(0);
		await("an abandoned target", () -> e.getBeliefSet("visited_loc").size() > 0);
		assertEquals(2, ((location) e.getBeliefSet("visited_loc").getFacts()[0]).y);
		await("e1 back on its start cell", () -> at(e, "my_loc", 1, 0));
	}

	@Test
	public void removedObstacleDrawsTheEatersTargetToItsColumn() throws Exception {
		// With a period of 100000 ms the grid does not tick during the test. The obstacle at (2,1)
		// is removed once a target exists, and the target must then move to (2,3).
		Agent e = start(GRID + "width=4 height=4 period=100000 agents=e1:0,0 obstacles=2,1", "agent e1 agents/eater.agent").get(0);
		await("a target", () -> fact(e, "target_loc") != null);
		use("gridworld", "removeObstacle", "test", 2, 1);
		await("target in column 2", () -> at(e, "target_loc", 2, 3));
	}

	@Test
	public void influencerTargetsTheFoodColumnAndResetsOnAnObstacle() throws Exception {
		// The food is at (4,3), and both targets are expected at (4,2).
		Agent i = start(GRID + "width=6 height=4 period=100000 agents=i1:1,2 food=4,3", "agent i1 agents/influencer.agent").get(0);
		await("the food's column", () -> at(i, "eat_target_loc", 4, 2) && at(i, "my_target_loc", 4, 2));
		// Puts i1 next to the obstacle, then posts the obstacle event directly. It must go back to
		// its start cell (1,2).
		i.getBelief("my_loc").setFact(new location(3, 2));
		i.postEvent("obstacle", null, new location(3, 1));
		await("i1 reset", () -> at(i, "my_loc", 1, 2) && at(i, "my_target_loc", 1, 2));
	}

	@Test
	public void influencerRemovesTheObstaclesAboveItsWayToTheMiddle() throws Exception {
		// All of row 1 is blocked, and i1 starts at (0,2).
		Agent i = start(GRID + "width=6 height=4 period=10 agents=i1:0,2 obstacles=0,1;1,1;2,1;3,1;4,1;5,1",
				"agent i1 agents/influencer.agent").get(0);
		List<location> removed = removals();
		await("four removals, then i1 holds", () -> removed.size() == 4 && at(i, "my_loc", 2, 2) && at(i, "my_target_loc", 2, 2));
		// Signals arrive in removal order, so this checks that obstacles were removed left to
		// right, from column 0 to 3.
		assertEquals("[(0,1), (1,1), (2,1), (3,1)]", removed.toString());
	}

	@Test
	public void removerRemovesTheObstaclesAboveItsRowLeftwardThenHoldsColumnZero() throws Exception {
		// The grid's own ticks are off. The separate timer Clock (period 20) drives r1, which
		// starts at (2,1) under a row of obstacles.
		Agent r = start(GRID + "width=3 height=3 period=100000 agents=r1:2,1 obstacles=0,0;1,0;2,0",
				"artifact timer alice.cartago.examples.util.Clock period=20", "agent r1 agents/remover.agent").get(0);
		List<location> removed = removals();
		await("(1,0) and (0,0) removed, then r1 holds column 0",
				() -> removed.toString().contains("(1,0)") && removed.toString().contains("(0,0)") && at(r, "my_loc", 0, 1));
	}
}
