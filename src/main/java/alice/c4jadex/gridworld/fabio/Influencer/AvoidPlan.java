package alice.c4jadex.gridworld.fabio.Influencer;

import alice.cartago.examples.gridworld.location;

import evteto.runtime.Plan;

/**
 * Read my location from my beliefbase. Keep same y; step x one cell towards the middle of the grid.
 */
public class AvoidPlan extends Plan {

@Override
public void body() {
	location myLoc = (location) getBeliefbase().getBelief("my_loc").getFact();
	int w  = (Integer) getBeliefbase().getBelief("width_x").getFact();
	location nextMove = null;
	// With w = 10, x from 0 to 4 steps right and x from 5 to 9 steps left, so the target moves
	// toward the middle column.
	if(myLoc.x < w/2){
		nextMove = new location(myLoc.x+1, myLoc.y);
	}else{
		nextMove = new location(myLoc.x-1, myLoc.y);
	}
	getBeliefbase().getBelief("my_target_loc").setFact(nextMove);	
}

private void log(String s){
	System.out.println("["+getAgentName()+"] "+ s);
}

}
