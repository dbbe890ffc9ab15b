/*
 * Small stand-in for the example environment alice.cartago.examples.roomsworld (not the
 * original): a point of the unit square.
 */
package alice.cartago.examples.roomsworld;

public class location {

	public double x;
	public double y;

	public location(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getDistance(location l) {
		return Math.hypot(x - l.x, y - l.y);
	}

	/**
	 * Equal up to rounding: a walk's last step lands on its target.
	 */
	public boolean isEqual(location l) {
		return getDistance(l) < 1e-9;
	}

	/**
	 * The text a movedin signal carries for this point.
	 */
	public String signalling() {
		return x + "_" + y;
	}

	public String toString() {
		return String.format("(%.3f,%.3f)", x, y);
	}
}
