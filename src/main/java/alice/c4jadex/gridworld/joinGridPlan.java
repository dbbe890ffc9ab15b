/*
 * Joins the agent to the gridworld artifact and records the grid and its start cell. It looks the
 * artifact up, sends a join operation through a use subgoal, and then senses a joined percept with
 * a timeout. The percept fills width_x, height_y and my_loc. Last, it dispatches chose_target_loc,
 * so the target is picked only after the grid size is known.
 */
package alice.c4jadex.gridworld;

import alice.cartago.ArtifactId;
import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.examples.gridworld.location;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

public class joinGridPlan extends Plan {
	
	ArtifactId aid;
	
	public joinGridPlan() {
		super();
	}
	
	public void body(){
		
		aid = null; 
		
		String aName = "gridworld";
		
		String sensorName = (String)getBeliefbase().getBelief("my_sensor").getFact();
			
		IGoal lookup = createGoal("lookup");
		lookup.getParameter("artifact_name").setValue(aName);
		dispatchSubgoalAndWait(lookup);
		aid = (ArtifactId)lookup.getParameter("aid").getValue();
		
		IGoal use = createGoal("use");
		
		use.getParameter("artifact_name").setValue(aName);
		use.getParameter("sensor_name").setValue(sensorName);

		IGoal sense = createGoal("sense");
		sense.getParameter("sensor_name").setValue(sensorName);
		sense.getParameter("filter").setValue("joined");
		sense.getParameter("timeout").setValue(1000);

		Op op = new Op("join",getAgentName());
		use.getParameter("op").setValue(op);
		
		dispatchSubgoalAndWait(use);

		dispatchSubgoalAndWait(sense);
		
		// percept content: grid width, grid height, start x, start y
		Perception p = (Perception)sense.getParameter("percept").getValue();
		// Each value is parsed from its string form, so a non-integer entry throws
		// NumberFormatException and the remaining beliefs are left unset.
		int Wx = new Integer(""+p.getContent(0));
		int Hy = new Integer(""+p.getContent(1));
		getBeliefbase().getBelief("width_x").setFact(Wx);
		getBeliefbase().getBelief("height_y").setFact(Hy);
		int x = new Integer(""+p.getContent(2));
		int y = new Integer(""+p.getContent(3));
		location myLoc = new location(x,y);
		IGoal chTrg = createGoal("chose_target_loc");
		
		// my_loc is stored before the target subgoal runs, so every belief from the join is in
		// place when that subgoal starts.
		getBeliefbase().getBelief("my_loc").setFact(myLoc);
		dispatchSubgoalAndWait(chTrg);

	}
}
