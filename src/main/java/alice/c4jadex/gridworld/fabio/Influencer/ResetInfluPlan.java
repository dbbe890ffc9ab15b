/*
 * Asks the gridworld artifact to reset this agent, then waits up to 100 for the "<agent>_reset"
 * percept. The position it carries becomes both my_loc and my_target_loc. Because the two are
 * equal afterward, GoToX finds no step until a new target is set.
 */
package alice.c4jadex.gridworld.fabio.Influencer;

import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.examples.gridworld.location;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

public class ResetInfluPlan extends Plan {
	private String agName = getAgentName();
	private String sensorName = getBeliefbase().getBelief("my_sensor").getFact()+"";
	
	@Override
	public void body(){
		IGoal reset = createGoal("use"); 
		
		reset.getParameter("artifact_name").setValue("gridworld");
		reset.getParameter("sensor_name").setValue(sensorName);		
		Op op = new Op("reset_agent", agName);
		reset.getParameter("op").setValue(op);			
		dispatchSubgoalAndWait(reset);
		
		IGoal sense = createGoal("sense");
		sense.getParameter("sensor_name").setValue(sensorName);
		sense.getParameter("filter").setValue(agName+"_reset");
		sense.getParameter("timeout").setValue(100);
		dispatchSubgoalAndWait(sense);
		
		Perception p = (Perception) sense.getParameter("percept").getValue();
		// Contents 0 and 1 of the percept hold the reset coordinates.
		int nx = new Integer(p.getContent(0)+""); 
		int ny = new Integer(p.getContent(1)+"");
		location resetLoc = new location(nx,ny);
		log("reset in "+resetLoc);
		
		// Both beliefs change inside one atomic block, so no other plan sees the new location with
		// the old target.
		startAtomic();
		getBeliefbase().getBelief("my_loc").setFact(resetLoc);
		getBeliefbase().getBelief("my_target_loc").setFact(resetLoc);
		endAtomic();
		
	}
	
	private void log(String s){
		System.out.println("["+getAgentName()+"] "+ s);
	}

}
