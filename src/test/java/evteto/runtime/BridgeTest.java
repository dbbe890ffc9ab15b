/*
 * Runs bridge goals through real agents and artifacts. A clock drives a ticker agent's belief, and
 * a log cleaner writes and observes a log. The lookup, make and sense goals also run directly on a
 * bare agent.
 */
package evteto.runtime;

import static evteto.runtime.Harness.achieve;
import static evteto.runtime.Harness.fact;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import alice.cartago.ArtifactConfig;
import alice.cartago.Workspace;

import org.junit.Test;

public class BridgeTest {

	@Test
	public void timerPlanKeepsTickTimeCurrent() throws Exception {
		// Harness.start clears the workspace first, so the clock named timer is made fresh, with
		// period=10 in its ArtifactConfig.
		Agent t = Harness.start("artifact timer alice.cartago.examples.util.Clock period=10", "agent t1 agents/ticker.agent").get(0);
		Harness.await("three ticks", () -> (Integer) fact(t, "tick_time") >= 3);
	}

	@Test
	public void noteWrittenOnALogIsObservedBesideTheWatch() throws Exception {
		// "-goal " drops every initial goal line and "-gotoRoomPlan" drops that plan's lines, so
		// the test drives the goals itself.
		Agent c = Harness.start("artifact watch alice.cartago.examples.util.Clock period=100000",
				"artifact log2 alice.cartago.examples.util.Log", "artifact io alice.cartago.examples.util.Console",
				"agent c1 " + Harness.agentFile("agents/logcleaner.agent", "-goal ", "-gotoRoomPlan")).get(0);
		c.getBelief("tick_time").setFact(7L);
		achieve(c, "write_log", "target_log", 2);
		achieve(c, "observe_log", "target_room", 2);
		assertEquals(7L, fact(c, "last_time"));
		// After the two goals, last_time holds the 7 set above and tick_time is back at 0.
		assertEquals(0L, fact(c, "tick_time"));
	}

	@Test
	public void lookupMakeAndSenseTimeout() throws Exception {
		// Cleared by hand because Harness.agent, unlike Harness.start, does not clear the
		// workspace.
		Workspace.clear();
		Agent a = Harness.agent();
		// Before make, lookup succeeds with a null aid rather than failing.
		assertNull(achieve(a, "lookup", "artifact_name", "log1").getParameter("aid").getValue());
		Object made = achieve(a, "make", "artifact_name", "log1", "artifact_template", "alice.cartago.examples.util.Log",
				"artifact_config", new ArtifactConfig()).getParameter("aid").getValue();
		assertNotNull(made);
		assertEquals(made, achieve(a, "lookup", "artifact_name", "log1").getParameter("aid").getValue());
		try {
			// Nothing feeds sensor s, so sense waits its 20 ms and throws the message built in
			// CartagoBridge.sense.
			achieve(a, "sense", "sensor_name", "s", "filter", "joined", "timeout", 20);
			fail("sensed nothing");
		} catch (GoalFailureException e) {
			assertEquals("sense joined: nothing in 20 ms", e.getMessage());
		}
	}
}
