/*
 * Joins the agent to the gridworld artifact: looks it up, submits a join operation, and waits for
 * a joined percept giving the grid size and the start cell. Size goes into width_x and height_y,
 * the start cell into my_loc, the artifact is focused, and finally a target is chosen.
 */
package alice.c4jadex.gridworld.fabio.Eater;

import alice.cartago.ArtifactId;
import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.examples.gridworld.location;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

public class joinGridEatPlan extends Plan {


	ArtifactId aid;

	

	public void body() {
		
		aid = null;

		String aName = "gridworld";

		/*
		 * lookup currentGridWorld 
		 */
		String sensorName = (String)getBeliefbase().getBelief("my_sensor").getFact();				
		
		IGoal lookup = createGoal("lookup");
		lookup.getParameter("artifact_name").setValue(aName);
		dispatchSubgoalAndWait(lookup);
		aid = (ArtifactId) lookup.getParameter("aid").getValue();
		
		// create goals
		IGoal use = createGoal("use");
		use.getParameter("artifact_name").setValue(aName);
		use.getParameter("sensor_name").setValue(sensorName);
		IGoal sense = createGoal("sense");		
		sense.getParameter("sensor_name").setValue(sensorName);
		sense.getParameter("filter").setValue("joined");
		sense.getParameter("timeout").setValue(1000);

		// set join goal parameter
		Op op = new Op("join",getAgentName());
		use.getParameter("op").setValue(op);
		/* SUBMIT */
		dispatchSubgoalAndWait(use);
		dispatchSubgoalAndWait(sense);	

		// Percept content: elements 0 and 1 are width and height, 2 and 3 the start x and y; each
		// is parsed through its string form.
		Perception p  = (Perception) sense.getParameter("percept").getValue();
		
		int Wx = new Integer(""+p.getContent(0));
		int Hy = new Integer(""+p.getContent(1));
		
		// Set the grid dimension
		getBeliefbase().getBelief("width_x").setFact(Wx);
		getBeliefbase().getBelief("height_y").setFact(Hy);
		
		int x = new Integer(""+p.getContent(2));
		int y = new Integer(""+p.getContent(3));
		
		location myLoc = new location(x, y);
		

		
		// focus attaches to a specific gridworld 
		IGoal focus1 = createGoal("focus");	
		focus1.getParameter("artifact_name").setValue(aName);
				
		/* SUBMIT */
		dispatchSubgoalAndWait(focus1);
		
		IGoal chTrg = createGoal("chose_target_loc");
		
		// my_loc and the grid size must be set before chose_target_loc, since target selection
		// reads width_x and height_y and later moves start from my_loc.
		getBeliefbase().getBelief("my_loc").setFact(myLoc);
		
		
		dispatchSubgoalAndWait(chTrg);
		
	}


	
}
