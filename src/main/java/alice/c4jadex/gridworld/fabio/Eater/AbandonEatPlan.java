/*
 * Gives up the current target when an obstacle blocks it, marking the target as visited and
 * raising a reset goal.
 */
package alice.c4jadex.gridworld.fabio.Eater;

import alice.cartago.examples.gridworld.location;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

public class AbandonEatPlan extends Plan {
	
	private String agName;
	private String sensorName;
	
	public AbandonEatPlan() {
		
	}
	
	public void body() {
		
		log(" ABANDONING PLAN BECAUSE OF OBSTACLE");
		
		location tloc = (location)getBeliefbase().getBelief("target_loc").getFact();
		// A fresh copy is stored; target selection rerolls any column already found in
		// visited_loc.
		getBeliefbase().getBeliefSet("visited_loc").addFact(new location(tloc.x, tloc.y));
		
		IGoal reset = createGoal("reset");
		dispatchTopLevelGoal(reset);
		
		
	}
	
	private void log(String s) {
		System.out.println("[" + getAgentName() + "] " + s);
	}


	
}
