/*
 * Checks that a new dead connection refuses a retry, then allows one once its shortened dead span
 * has passed.
 */
package evteto.adapter.standalone.transport.niotcpmtp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NIOTCPDeadConnectionTest {

	@Test
	public void retriesOnlyOnceTheDeadSpanHasPassed() throws Exception {
		long span = NIOTCPDeadConnection.DEADSPAN;
		NIOTCPDeadConnection.DEADSPAN = 30;
		try {
			NIOTCPDeadConnection dead = new NIOTCPDeadConnection();
			assertFalse(dead.shouldRetry());
			Thread.sleep(50);
			assertTrue(dead.shouldRetry());
		} finally {
			// Puts the static span back so later tests see the usual value.
			NIOTCPDeadConnection.DEADSPAN = span;
		}
	}
}
