/*
 * Small stand-in for the example environment istc.grid.mindmoney (not the original): a cell of
 * its grid, as the gridworld's.
 */
package istc.grid.mindmoney;

public class location extends alice.cartago.examples.gridworld.location {

	public location(int x, int y) {
		super(x, y);
	}
}
