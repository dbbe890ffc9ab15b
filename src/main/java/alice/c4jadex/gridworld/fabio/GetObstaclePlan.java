/*
 * Waits for the next change of tick_time, then asks the gridworld artifact to remove the obstacle
 * at the cell one step lower in y than my_loc. Once that use subgoal returns, it sets target_loc
 * to the cell one step lower in x. The agent name and sensor name are read once in the constructor
 * and kept in fields for the body.
 */
package alice.c4jadex.gridworld.fabio;

import alice.cartago.Op;
import alice.cartago.examples.gridworld.location;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

public class GetObstaclePlan extends Plan {
		
	String agName;
	String sensorName;
	
    public GetObstaclePlan() {
 		super();
 		agName = this.getAgentName();
		sensorName = ""+getBeliefbase().getBelief("my_sensor").getFact(); 		
	}

	public void body(){
		
		// my_loc is read only after the tick, so the obstacle cell is computed from the position
		// current at that moment.
		waitForBeliefChange("tick_time");
		location myLoc = (location) getBeliefbase().getBelief("my_loc").getFact();
		IGoal removeObs = createGoal("use");

		removeObs.getParameter("artifact_name").setValue("gridworld");
    	removeObs.getParameter("sensor_name").setValue(sensorName);

		Op op = new Op("removeObstacle",agName, myLoc.x, myLoc.y-1);

    	removeObs.getParameter("op").setValue(op);
    	dispatchSubgoalAndWait(removeObs);
    	location target = new location(myLoc.x-1,myLoc.y);
    	
    	getBeliefbase().getBelief("target_loc").setFact(target);
    	
    	
    }
    
}
