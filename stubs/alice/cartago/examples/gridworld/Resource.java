/*
 * Small stand-in for the example environment alice.cartago.examples.gridworld (not the original):
 * a resource to eat, whose value falls with the ticks.
 */
package alice.cartago.examples.gridworld;

public class Resource extends WorldObject {

	private final int value;

	public Resource(location loc, int value) {
		super(loc);
		this.value = value;
	}

	/**
	 * The value at the given tick: one less each tick, down to 0.
	 */
	public int getValue(int tick) {
		return Math.max(0, value - tick);
	}

	public String toString() {
		return super.toString() + "=" + value;
	}
}
