/*
 * Drives the buyer agent against the contract-net initiator artifact. It covers a full purchase,
 * registration making a missing initiator, and a CartagoPlan waiting for a clock signal. Each
 * scenario is written to a temporary file and started through Platform.start.
 */
package evteto.runtime;

import static evteto.runtime.Harness.achieve;
import static evteto.runtime.Harness.agentFile;
import static evteto.runtime.Harness.await;
import static evteto.runtime.Harness.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import alice.cartago.Perception;
import alice.cartago.Workspace;

import evteto.contractnet.common.CartagoPlan;

import org.junit.Test;

public class ContractnetTest {

	static final String CONSOLE = "artifact console_gui alice.cartago.examples.util.Console";

	/**
	 * Built by reflection when goal wait is achieved; sensed is static so the test thread can read
	 * what the body got.
	 */
	public static class WaitingPlan extends CartagoPlan {
		static Perception sensed;

		public void body() {
			sensed = WaitForArtifactEvent("timer", "s", "grig_tick");
		}
	}

	@Test
	public void buyerAcceptsTheCheapestProposalAndKeepsTheReceipt() throws Exception {
		// The sellers setting goes into the initiator's config; the expected receipt names s2 at
		// 25, the lowest of the three prices.
		Agent b = start("artifact initiator alice.cartago.examples.contractnet.Initiator sellers=s1:30;s2:25;s3:40", CONSOLE,
				"agent b1 agents/buyer.agent").get(0);
		// The goal may not be adopted yet when polling starts, so getGoal is checked for null
		// before its result is read.
		await("the purchase's result", () -> b.getGoal("purchase_book") != null
				&& b.getGoal("purchase_book").getParameter("result").getValue() != null);
		assertEquals("receipt: Dune sold by s2 for 25", b.getGoal("purchase_book").getParameter("result").getValue());
		assertArrayEquals(new String[] { "s1", "s2", "s3" }, b.getBeliefSet("sellers").getFacts());
	}

	@Test
	public void registerMakesTheInitiatorWhenThereIsNone() throws Exception {
		// No initiator is listed, and the goal lines starting "goal focus" or "goal purchase_book"
		// are dropped; the test waits for an initiator to appear.
		start(CONSOLE, "agent b1 " + agentFile("agents/buyer.agent", "-goal focus", "-goal purchase_book"));
		await("an initiator", () -> Workspace.lookup("initiator") != null);
	}

	@Test
	public void waitForArtifactEventReturnsTheFirstMatchingSignal() throws Exception {
		// "-goal " drops every initial goal; the added plan line binds goal wait to the nested
		// WaitingPlan, which achieve then runs on this thread.
		Agent a = start("artifact timer alice.cartago.examples.util.Clock period=10", CONSOLE,
				"agent a " + agentFile("agents/buyer.agent", "-goal ", "plan evteto.runtime.ContractnetTest$WaitingPlan goal wait")).get(0);
		achieve(a, "wait");
		assertEquals("grig_tick", WaitingPlan.sensed.getLabel());
	}
}
