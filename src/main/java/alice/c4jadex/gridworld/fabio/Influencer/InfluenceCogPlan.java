package alice.c4jadex.gridworld.fabio.Influencer;

import alice.cartago.examples.gridworld.WorldObject;
import alice.cartago.examples.gridworld.location;

import evteto.runtime.Plan;

/*
 * InfluenceCogPlan: sets both my target and the eater's target to the food's column, keeping my row.
 */
public class InfluenceCogPlan extends Plan {
	String sensorName;
	String agName = getAgentName();

	public InfluenceCogPlan() {
		sensorName = getBeliefbase().getBelief("my_sensor").getFact() + "";
	}

	@Override
	public void body() {
		location myLoc = (location) getBeliefbase().getBelief("my_loc").getFact();
		// perception
		WorldObject food = (WorldObject) getParameter("food").getValue();

		log(" I'm trying to influence Eater's target !!!");

		// Both targets are written in one atomic block, so no other plan sees one target changed
		// without the other.
		startAtomic();
		// Both targets take the food's column and my row: food at (7,2) and me at (3,5) give
		// (7,5).
		location new_trg1 = new location(food.getLocation().x, myLoc.y);
		location new_trg2 = new location(food.getLocation().x, myLoc.y);

		// set the new target
		getBeliefbase().getBelief("my_target_loc").setFact(new_trg1);
		getBeliefbase().getBelief("eat_target_loc").setFact(new_trg2);

		endAtomic();

	}

	private void log(String s) {
		System.out.println("[" + getAgentName() + "] " + s);
	}

}
