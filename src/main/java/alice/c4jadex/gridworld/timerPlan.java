/*
 * Keeps the tick_time belief in step with the timer artifact. After looking the artifact up and
 * focusing this agent's sensor on it, the plan loops with no exit. Each pass dispatches a sense
 * subgoal with a timeout and stores the percept's first content, parsed as an integer, in
 * tick_time, which GetReosurcePlan reads and GetObstaclePlan waits on.
 */
package alice.c4jadex.gridworld;

import alice.cartago.ArtifactId;
import alice.cartago.Perception;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

public class timerPlan extends Plan {
	
    public timerPlan() {
		super();
		
	}

	public void body(){
		
		String aName = "timer";
		String prop = "tick_time";
		
		String sensorName = ""+getBeliefbase().getBelief("my_sensor").getFact();
			
		IGoal lookup = createGoal("lookup");
		lookup.getParameter("artifact_name").setValue(aName);
		dispatchSubgoalAndWait(lookup);
		
		ArtifactId aid = (ArtifactId)lookup.getParameter("aid").getValue();
		
		IGoal focus = createGoal("focus");
		focus.getParameter("artifact_name").setValue(aName);
		focus.getParameter("sensor_name").setValue(sensorName);
		dispatchSubgoalAndWait(focus);
		
		String filter = "grig_tick";

		int count = 0;
		
		// keep sensing ticks forever; failures (e.g. timeouts) are ignored
		while (true){
			try {
				IGoal sense = createGoal("sense");
				sense.getParameter("sensor_name").setValue(sensorName);
				sense.getParameter("filter").setValue(filter);
				sense.getParameter("timeout").setValue(3000);
				dispatchSubgoalAndWait(sense);
				
				Perception p = (Perception)sense.getParameter("percept").getValue();
				// A first content that does not parse as an integer throws NumberFormatException
				// into the empty catch, so tick_time keeps its previous value and the next pass
				// starts.
				count = new Integer(""+p.getContent(0));
				getBeliefbase().getBelief("tick_time").setFact(count);
			
			} catch (Exception ex){		
			}
		}
	    	    	
	}
	
}
