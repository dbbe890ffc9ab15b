/*
 * Joins the agent to the gridworld artifact and initialises its beliefs. It looks up the artifact,
 * issues a "join" op, and waits up to 1000 for a "joined" percept. That percept supplies the grid
 * size and start cell, which are stored as width_x, height_y, my_loc and my_target_loc. Only then
 * does it focus on the artifact.
 */
package alice.c4jadex.gridworld.fabio.Influencer;

import alice.cartago.ArtifactId;
import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.examples.gridworld.location;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

public class joinGridInfluPlan extends Plan {
	ArtifactId aid;

	@Override
	public void body() {
		aid = null;
		String aName = "gridworld";
		String sensorName = (String) getBeliefbase().getBelief("my_sensor").getFact();

		IGoal lookup = createGoal("lookup");
		lookup.getParameter("artifact_name").setValue(aName);
		dispatchSubgoalAndWait(lookup);
		aid = (ArtifactId) lookup.getParameter("aid").getValue();

		IGoal use = createGoal("use");
		use.getParameter("artifact_name").setValue(aName);
		use.getParameter("sensor_name").setValue(sensorName);
		Op op = new Op("join", getAgentName());
		use.getParameter("op").setValue(op);

		IGoal sense = createGoal("sense");
		sense.getParameter("sensor_name").setValue(sensorName);
		sense.getParameter("filter").setValue("joined");
		sense.getParameter("timeout").setValue(1000);

		// The use goal must complete before sensing, since the "joined" percept replies to this
		// join.
		dispatchSubgoalAndWait(use);
		dispatchSubgoalAndWait(sense);

		Perception p = (Perception) sense.getParameter("percept").getValue();
		// Percept layout: contents 0 and 1 are grid width and height; contents 2 and 3 are the
		// start cell.
		int Wx = new Integer(p.getContent(0) + "");
		int Hy = new Integer(p.getContent(1) + "");
		getBeliefbase().getBelief("width_x").setFact(Wx);
		getBeliefbase().getBelief("height_y").setFact(Hy);
		int x = new Integer(p.getContent(2) + "");
		int y = new Integer(p.getContent(3) + "");
		location myLoc = new location(x, y);
		getBeliefbase().getBelief("my_loc").setFact(myLoc);
		// The target starts equal to the location, so GoToX makes no move until a target is
		// assigned.
		getBeliefbase().getBelief("my_target_loc").setFact(myLoc);

		IGoal focus = createGoal("focus");
		focus.getParameter("artifact_name").setValue(aName);
		dispatchSubgoalAndWait(focus);
	}
}
