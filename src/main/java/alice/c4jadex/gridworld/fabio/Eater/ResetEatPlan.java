/*
 * Resets the agent on the gridworld: submits a reset_agent operation, waits for the matching reset
 * percept, stores the new position in my_loc, then chooses a new target.
 */
package alice.c4jadex.gridworld.fabio.Eater;

import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.examples.gridworld.location;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

public class ResetEatPlan extends Plan {

	private String agName;
	private String sensorName;

	public ResetEatPlan() {
		// Agent and sensor names are read once when the plan is built and reused by body.
		agName = this.getAgentName();
		sensorName = ""+getBeliefbase().getBelief("my_sensor").getFact();
	}
	
	@Override
	public void body() {

		IGoal reset = createGoal("use");

		reset.getParameter("artifact_name").setValue("gridworld");
		reset.getParameter("sensor_name").setValue(sensorName);
		Op op = new Op("reset_agent",agName);
		
		reset.getParameter("op").setValue(op);
		
		/* SUBMIT */
		dispatchSubgoalAndWait(reset);
		
		IGoal sense = createGoal("sense");		
		sense.getParameter("sensor_name").setValue(sensorName);
		// The filter carries this agent's name, and the percept's first two elements are read as
		// the new x and y.
		sense.getParameter("filter").setValue(agName+"_reset");
		sense.getParameter("timeout").setValue(100);
		dispatchSubgoalAndWait(sense);	
		Perception p  = (Perception) sense.getParameter("percept").getValue();
		
		int nx = new Integer(""+p.getContent(0));
		int ny = new Integer(""+p.getContent(1));
		log("reset in " + nx + "," + ny);
		getBeliefbase().getBelief("my_loc").setFact(new location(nx, ny));
		
		
		IGoal newTarget = createGoal("chose_target_loc");
		dispatchSubgoalAndWait(newTarget);
		
	
	}


	
	private void log(String s) {
		System.out.println("[" + getAgentName() + "] " + s);
	}

}
