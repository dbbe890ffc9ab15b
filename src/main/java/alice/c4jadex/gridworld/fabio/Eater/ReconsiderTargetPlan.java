/*
 * When an obstacle is removed, moves the target to the removed obstacle's column while keeping its
 * row; e.g. target (4,9) and removed (7,3) give target (7,9).
 */
package alice.c4jadex.gridworld.fabio.Eater;

import alice.cartago.Tuple;
import alice.cartago.examples.gridworld.location;

import evteto.runtime.IEvent;
import evteto.runtime.Plan;

/*
 * Reconsidera il target quando viene rimosso un ostacolo
 */
public class ReconsiderTargetPlan extends Plan {

	

	
	public ReconsiderTargetPlan() {
		
	}
	
	public void body() {
		
					
		IEvent event = getInitialEvent();
		Tuple tuple = (Tuple) event.getParameter("content").getValue();
		
		location obstacle_removed_loc = (location)tuple.getContent(0);
		
		location tLoc = (location)getBeliefbase().getBelief("target_loc").getFact();
		
		if (tLoc.x!=obstacle_removed_loc.x){
			// The stored location object is changed in place and then set back as the belief fact.
			tLoc.setX(obstacle_removed_loc.x);
			log("Intention Reconsidered: new Target "+tLoc);
			getBeliefbase().getBelief("target_loc").setFact(tLoc);
		}
		
		
	}
	
	

	
	private void log(String s) {
		System.out.println("[" + getAgentName() + "] " + s);
	}


	
}
