/*
 * Removes the grid obstacle directly at y-1 from the agent's position, one tick later. The
 * constructor reads the agent's sensor name from the beliefbase, and body waits for the next
 * change of tick_time before acting. It then sends the removal through a "use" subgoal on the
 * gridworld artifact and blocks until that subgoal finishes.
 */
package alice.c4jadex.gridworld.fabio.Influencer;

import alice.cartago.Op;
import alice.cartago.examples.gridworld.location;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

/**
 remove the obstacle located at (x, y-1) of my location, after the next tick
*/
public class GetObstaclePlan extends Plan {
	String sensorName;
	String agName = getAgentName();
	public GetObstaclePlan(){ 
		sensorName = getBeliefbase().getBelief("my_sensor").getFact()+"";
	}
	@Override
	public void body(){
		waitForBeliefChange("tick_time");
		location myLoc = (location) getBeliefbase().getBelief("my_loc").getFact();
		
		IGoal removeObs = createGoal("use"); 
		removeObs.getParameter("artifact_name").setValue("gridworld");
		removeObs.getParameter("sensor_name").setValue(sensorName);	
		// The cell is one row lower in y, same column: from (3,5) the op targets (3,4); from y = 0
		// it carries -1.
		Op op = new Op("removeObstacle",agName,myLoc.x,myLoc.y-1);
		removeObs.getParameter("op").setValue(op);	
		dispatchSubgoalAndWait(removeObs);
		
	}
	
}
