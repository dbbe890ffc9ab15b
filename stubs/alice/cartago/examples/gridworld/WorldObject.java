/*
 * Small stand-in for the example environment alice.cartago.examples.gridworld (not the original):
 * something lying on a cell, e.g. food.
 */
package alice.cartago.examples.gridworld;

public class WorldObject {

	private final location loc;

	public WorldObject(location loc) {
		this.loc = loc;
	}

	public location getLocation() {
		return loc;
	}

	public String toString() {
		return getClass().getSimpleName() + loc;
	}
}
