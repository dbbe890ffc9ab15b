/*
 * Small stand-in for the example artifacts timer and watch (not the originals): every period ms
 * (ArtifactConfig period=MS) observers get grig_tick(n), and property sim_time becomes n (a Long).
 */
package alice.cartago.examples.util;

import alice.cartago.Artifact;
import alice.cartago.ArtifactConfig;

public class Clock extends Artifact {

	protected void init(ArtifactConfig config) {
		setProperty("sim_time", 0L);
		startTicks(Long.parseLong(config.get("period", "1000")));
	}

	protected void tick(int n) {
		setProperty("sim_time", (long) n);
		signalObservers("grig_tick", n);
	}
}
