/*
 * Checks that two mindmoney agents spend energy, both head for the resource at (4,4), and only one
 * takes it. The agent that arrives later keeps failing to take it and keeps it in its beliefs.
 */
package evteto.runtime;

import static evteto.runtime.Harness.await;
import static evteto.runtime.Harness.fact;
import static evteto.runtime.Harness.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import istc.grid.mindmoney.location;

import java.util.List;

import org.junit.Test;

public class MindmoneyTest {

	/**
	 * Counts as having taken the resource when it knows no resources any more and its energy has
	 * risen above 100.
	 */
	private static boolean got(Agent agent) {
		return agent.getBeliefSet("kn_resources").size() == 0 && (Integer) fact(agent, "energy") > 100;
	}

	@Test
	public void agentsSpendEnergyHeadForAnnouncedResourcesAndGainFromThem() throws Exception {
		List<Agent> agents = start("artifact Gridworld istc.grid.mindmoney.Gridworld width=5 height=5 period=20 agents=m1:3,3;m2:0,0 resources=4,4,100,3",
				"agent m1 agents/mindmoney.agent", "agent m2 agents/mindmoney.agent");
		Agent m1 = agents.get(0), m2 = agents.get(1);
		// If m2's energy drops below 50, energy was spent as it moved.
		await("energy spent", () -> (Integer) fact(m2, "energy") < 50);
		await("the resource as m2's target", () -> new location(4, 4).isEqual((location) fact(m2, "target_loc")));
		await("one gets it", () -> got(m1) || got(m2));
		// The agent that did not take the resource.
		Agent other = got(m1) ? m2 : m1;
		// the other comes later: each step its getResource fails and the resource stays known
		long now = (Long) fact(other, "tick_time");
		// Waits more than three ticks past now, so the later agent makes several failed attempts.
		await("the other steps on", () -> (Long) fact(other, "tick_time") > now + 3);
		assertEquals(1, other.getBeliefSet("kn_resources").size());
		assertTrue((Integer) fact(other, "energy") < 50);
	}
}
