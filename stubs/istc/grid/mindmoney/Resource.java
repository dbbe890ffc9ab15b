/*
 * Small stand-in for the example environment istc.grid.mindmoney (not the original): a resource
 * to get, whose value falls with the ticks, as the gridworld's.
 */
package istc.grid.mindmoney;

public class Resource extends alice.cartago.examples.gridworld.Resource {

	public Resource(location loc, int value) {
		super(loc, value);
	}

	public location getLocation() {
		return (location) super.getLocation();
	}
}
