/*
 * Tests basic agent behaviour. An agent started from an edited walker file keeps its targets
 * inside a 3x2 grid. A subgoal's failure fails the plan waiting for it, with nested messages, and
 * a goal with no plan fails. A traced belief changed in an atomic block is reported once.
 */
package evteto.runtime;

import static evteto.runtime.Harness.achieve;
import static evteto.runtime.Harness.fact;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import alice.c4jadex.roomsworld.navigator.Rooms8;

import org.junit.Test;

public class RuntimeTest {

	@Test
	public void scenarioStartsAnAgentWhoseTargetStaysInsideTheGrid() throws Exception {
		// Drops the walker's goals and size beliefs, then adds a 3x2 size and a single
		// chose_target_loc goal.
		String file = Harness.agentFile("agents/walker.agent", "-goal ", "-belief width_x", "-belief height_y",
				"belief width_x=Integer:3", "belief height_y=Integer:2", "goal chose_target_loc");
		Agent a = Harness.start("agent w1 " + file).get(0);
		Harness.await("a target", () -> fact(a, "target_loc") != null);
		// Fifty fresh draws must all fall inside 0..2 by 0..1.
		for (int i = 0; i < 50; i++) {
			achieve(a, "chose_target_loc");
			alice.cartago.examples.gridworld.location t = (alice.cartago.examples.gridworld.location) fact(a, "target_loc");
			assertTrue(t + " off the 3x2 grid", t.x >= 0 && t.x < 3 && t.y >= 0 && t.y < 2);
		}
	}

	@Test
	public void failureOfASubgoalFailsThePlanWaitingForIt() throws Exception {
		// The width and height beliefs have no values, so choseTargetPlan, run for stepPlan's
		// GoToXY subgoal, fails.
		Agent a = Harness.agent("belief width_x", "belief height_y", "belief target_loc",
				"plan alice.c4jadex.gridworld.stepPlan goal step",
				"plan alice.c4jadex.gridworld.choseTargetPlan goal GoToXY");
		try {
			achieve(a, "step");
			fail("no failure");
		} catch (GoalFailureException e) {
			// Each failing plan prefixes its own name to the cause.
			assertTrue(e.getMessage(), e.getMessage().startsWith("plan stepPlan failed: plan choseTargetPlan failed: "));
		}
		try {
			achieve(a, "unknown");
			fail("no failure");
		} catch (GoalFailureException e) {
			// A goal with no plan fails with an IllegalStateException as its cause.
			assertEquals("goal unknown failed: java.lang.IllegalStateException: no plan for goal unknown", e.getMessage());
		}
	}

	@Test
	public void atomicBlockFiresItsTriggersOnceWithTheFinalValue() throws Exception {
		// The trace on target_room prints each change of that belief.
		Agent a = Harness.agent("belief my_sensor=s", "belief n_rooms=Integer:8", "belief navigator", "belief my_loc",
				"belief target_room", "beliefset visited_rooms Integer",
				"plan alice.c4jadex.roomsworld.normal.selectRoomPlan goal select_room", "trace target_room");
		a.getBelief("navigator").setFact(new Rooms8());
		a.getBelief("my_loc").setFact(new alice.cartago.examples.roomsworld.location(0.5, 0.5));
		String out = Harness.printed(() -> achieve(a, "select_room"));
		// Exactly one line, ending in a line break (\R), shows one change was reported, holding a
		// room from 1 to 8.
		assertTrue(out, out.matches("\\[a\\] target_room = [1-8]\\R"));
	}
}
