/*
 * Joins the agent to the environment artifact and sets the beliefs the other plans read: "my_loc",
 * "n_rooms" and "navigator". It looks up the artifact, sends a join op and senses "joined" to get
 * the start location. Then it sends getNRooms and senses "n_rooms" to get the room count. Each use
 * is waited for before its sense, and select_room is posted only after the navigator is stored.
 */
package alice.c4jadex.roomsworld.normal;

import alice.c4jadex.roomsworld.navigator.IRoomsWorldNavigator;
import alice.c4jadex.roomsworld.navigator.Rooms4;
import alice.c4jadex.roomsworld.navigator.Rooms8;
import alice.cartago.ArtifactId;
import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.examples.roomsworld.location;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

public class joinRoomsWorldPlan extends Plan {
	/**
	 * These fields serve both exchanges; use, sense and op are created again for the second one.
	 */
	ArtifactId aid;
	IGoal use;
	IGoal sense;
	Op op;
	Perception p;
	IRoomsWorldNavigator navigator;

	public joinRoomsWorldPlan() {

		 log("JOINING to CARTAGO ROOMWORLD scenario...");

	}

	@Override
	public void body() {
		aid = null;
		String aName = "environment";
		String sensorName = (String) getBeliefbase().getBelief("my_sensor").getFact();
		IGoal lookup = createGoal("lookup");
		lookup.getParameter("artifact_name").setValue(aName);
		dispatchSubgoalAndWait(lookup);
		aid = (ArtifactId) lookup.getParameter("aid").getValue(); 
		log(" retrieved artifact environment with a_id: "+aid);

		use = createGoal("use");
		use.getParameter("artifact_name").setValue(aName);
		use.getParameter("sensor_name").setValue(sensorName);
		sense = createGoal("sense");
		sense.getParameter("sensor_name").setValue(sensorName);
		sense.getParameter("filter").setValue("joined");
		// The join sense has a timeout of 1000, while the n_rooms sense below sets none.
		sense.getParameter("timeout").setValue(1000);
		op = new Op("join", getAgentName());
		use.getParameter("op").setValue(op);
		dispatchSubgoalAndWait(use);

		dispatchSubgoalAndWait(sense);

		p = (Perception) sense.getParameter("percept").getValue();
		location myL = (location) p.getContent(0);

		log("my initial location is: "+myL);
		
		this.getBeliefbase().getBelief("my_loc").setFact(myL);

		use=createGoal("use");
		use.getParameter("artifact_name").setValue(aName);
		use.getParameter("sensor_name").setValue(sensorName);
		op = new Op("getNRooms");
		use.getParameter("op").setValue(op);
		sense=createGoal("sense");
		sense.getParameter("sensor_name").setValue(sensorName);
		sense.getParameter("filter").setValue("n_rooms");	   
		dispatchSubgoalAndWait(use);
		dispatchSubgoalAndWait(sense);

		p = (Perception) sense.getParameter("percept").getValue();
		// The content is turned into a string and parsed, so any type whose string form is an
		// integer works; a non-numeric value throws NumberFormatException.
		int NR=(new Integer(p.getContent(0)+"")).intValue();

		log("RoomsWorld configured with : "+NR+" ROOMS...");
		
		this.getBeliefbase().getBelief("n_rooms").setFact(NR);
		
		

		// Only 4 and 8 have their own navigators; any other count falls back to Rooms4, so 6 rooms
		// uses Rooms4.
		switch(NR){
		case 4 : navigator = new Rooms4(); break;
		case 8 : navigator = new Rooms8(); break;
		default : navigator = new Rooms4(); break;
		}
		
		this.getBeliefbase().getBelief("navigator").setFact(navigator);
		
		IGoal selectRoom = createGoal("select_room");
		// Dispatched as a top-level goal, not as a subgoal of this plan.
		dispatchTopLevelGoal(selectRoom);
	}
	
	 protected void log(String s){
		   System.out.println("["+this.getAgentName()+"] "+s);
		 }

}
