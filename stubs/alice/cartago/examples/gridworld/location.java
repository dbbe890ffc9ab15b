/*
 * Small stand-in for the example environment alice.cartago.examples.gridworld (not the original):
 * a cell of the grid.
 */
package alice.cartago.examples.gridworld;

public class location {

	public int x;
	public int y;

	public location(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public boolean isEqual(location l) {
		return l != null && x == l.x && y == l.y;
	}

	/**
	 * Steps along x plus steps along y.
	 */
	public int getDistance(location l) {
		return Math.abs(x - l.x) + Math.abs(y - l.y);
	}

	public void setX(int x) {
		this.x = x;
	}

	public String toString() {
		return "(" + x + "," + y + ")";
	}
}
