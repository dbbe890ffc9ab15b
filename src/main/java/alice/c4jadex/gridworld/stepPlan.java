/*
 * Performs one movement step by dispatching a GoToXY subgoal and waiting for it to finish.
 */
package alice.c4jadex.gridworld;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

public class stepPlan extends Plan {
	
	public stepPlan() {
		super();
		
	}

	public void body(){		
		IGoal move = createGoal("GoToXY");
		dispatchSubgoalAndWait(move);	    	    	
	}
	
}
