/*
 * Small stand-in for the example environment alice.cartago.examples.roomsworld (not the
 * original): what an agent sees of a room.
 */
package alice.cartago.examples.roomsworld;

import java.util.ArrayList;

public class Vision {

	private final ArrayList<trash> trashes;

	public Vision(ArrayList<trash> trashes) {
		this.trashes = trashes;
	}

	public ArrayList<trash> getTrashes() {
		return trashes;
	}
}
