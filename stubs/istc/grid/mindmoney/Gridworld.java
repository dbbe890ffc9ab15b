/*
 * Small stand-in for the example environment istc.grid.mindmoney (not the original): the
 * gridworld (same ArtifactConfig, join, move, tick and resource signals) with its own cells and
 * resources, got with getResource.
 */
package istc.grid.mindmoney;

import alice.cartago.examples.gridworld.GridWorld;

public class Gridworld extends GridWorld {

	/**
	 * AG_get_resource(location), as eat.
	 */
	public void getResource(String ag, Resource res) {
		take(ag, res, ag + "_get_resource");
	}

	protected location at(int x, int y) {
		return new location(x, y);
	}

	protected Resource resource(alice.cartago.examples.gridworld.location loc, int value) {
		return new Resource((location) loc, value);
	}
}
