/*
 * Joins the agent to the Gridworld artifact. It looks the artifact up, sends a join op through a
 * use goal and waits up to 1000 for a "joined" percept. That percept supplies the grid width, the
 * grid height and the start cell, stored as width_x, height_y and my_loc. The plan then focuses on
 * the artifact and finally waits on a chose_target_loc subgoal.
 */
package alice.c4jadex.gridworld.mindmoney;

import alice.cartago.ArtifactId;
import alice.cartago.Op;
import alice.cartago.Perception;

import istc.grid.mindmoney.location;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

public class joinGridPlan extends Plan{

	ArtifactId aid;
	
	public void body() {
				
		aid = null;
		String aName = "Gridworld";
		String sensorName = (String) getBeliefbase().getBelief("my_sensor").getFact();
					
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
								
		//	JOIN EVENT
		Op op = new Op("join", getAgentName());
		use.getParameter("op").setValue( op );	
		// Join is sent and completed before sensing, so the "joined" percept answers this request.
		dispatchSubgoalAndWait(use);
		
		dispatchSubgoalAndWait(sense);
												
		// SENSE RESULT
		Perception p = (Perception)sense.getParameter("percept").getValue();
		// Percept contents are ordered width, height, x, y, at indexes 0–3.
		int Wx = new Integer(p.getContent(0)+"").intValue();
		int Hy = new Integer(p.getContent(1)+"").intValue();
		
		// These beliefs are stored as Integer because the movement and target plans cast them to
		// Integer.
		getBeliefbase().getBelief("width_x").setFact(new Integer(Wx));
		getBeliefbase().getBelief("height_y").setFact(new Integer(Hy));
		
		int x = new Integer(p.getContent(2)+"").intValue();
		int y = new Integer(p.getContent(3)+"").intValue();
		
		location myLoc = new location(x,y);

		IGoal focus1 = createGoal("focus");
		focus1.getParameter("artifact_name").setValue(aName);
		dispatchSubgoalAndWait(focus1);

		IGoal chTrg = createGoal("chose_target_loc");
		// my_loc is written before the target subgoal runs, so every later plan reading it finds
		// the start cell.
		getBeliefbase().getBelief("my_loc").setFact(myLoc);
		dispatchSubgoalAndWait(chTrg);
			
		
	}
	
}
