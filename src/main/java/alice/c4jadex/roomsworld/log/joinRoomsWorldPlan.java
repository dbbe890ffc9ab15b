/*
 * Joins the agent to the environment artifact and stores the beliefs that room selection needs.
 * The body looks the artifact up, then makes two requests, join and getNRooms, each as a use
 * subgoal followed by a sense subgoal awaited on the agent's sensor. The joined percept yields
 * my_loc, the n_rooms percept picks the navigator, and only then is the top-level select_room goal
 * dispatched.
 */
package alice.c4jadex.roomsworld.log;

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

	ArtifactId aid;
	IGoal use;
	IGoal sense;
	Op op;
	Perception p;
	IRoomsWorldNavigator navigator;
	
	public joinRoomsWorldPlan(){		
		log("JOINING to CARTAGO ROOMWORLD scenario...");
	}

	public void body(){
		aid = null;
		String aName = "environment";
		String sensorName = (String)getBeliefbase().getBelief("my_sensor" ).getFact();
		
		IGoal lookup = createGoal("lookup");
		lookup.getParameter("artifact_name").setValue(aName);
		dispatchSubgoalAndWait(lookup);
		
		aid = (ArtifactId)lookup.getParameter("aid").getValue();		
			
		log(" retrieved artifact environment with a_id: "+aid);
				
		use = createGoal("use");
		use.getParameter("artifact_name").setValue(aName);
		use.getParameter("sensor_name").setValue(sensorName);
			
		sense = createGoal("sense");			
		sense.getParameter("sensor_name").setValue(sensorName);
		sense.getParameter("filter").setValue("joined");
		// Only the join wait sets a timeout; the n_rooms sense below sets none.
		sense.getParameter("timeout").setValue(1000);
		
		op = new Op("join", getAgentName());			
		use.getParameter("op").setValue(op);
			
		dispatchSubgoalAndWait(use);
					
		dispatchSubgoalAndWait(sense);

		p = (Perception)sense.getParameter("percept").getValue();
			
		location myL = (location)p.getContent(0);
			
		log("my initial location is: "+myL);
					
		getBeliefbase().getBelief("my_loc").setFact(myL);
	
		use = createGoal("use");
		use.getParameter("artifact_name").setValue(aName);
		use.getParameter("sensor_name").setValue(sensorName);
			
		op = new Op("getNRooms");
			
		use.getParameter("op").setValue(op);
			
		sense = createGoal("sense");			
		sense.getParameter("sensor_name").setValue(sensorName);
		sense.getParameter("filter").setValue("n_rooms");
					
		dispatchSubgoalAndWait(use);
					
		dispatchSubgoalAndWait(sense);

		p = (Perception)sense.getParameter("percept").getValue();
			
		// Parses the string form of the first content item, so 8 and "8" both give 8; non-numeric
		// content throws NumberFormatException.
		int NR = (new Integer(""+p.getContent(0))).intValue();
			
		log("RoomsWorld configured with : "+NR+" ROOMS...");
			
		getBeliefbase().getBelief("n_rooms").setFact(NR);

        // Only 8 selects Rooms8; 4 and every other count fall back to Rooms4.
        switch(NR){
        	case 4:
        		navigator = new Rooms4();
        	break;
        	case 8:
        		navigator = new Rooms8();
        	break;
        	default:
        		navigator = new Rooms4();
        	break;
        }
		
        getBeliefbase().getBelief("navigator").setFact(navigator);
        
        // selectRoomPlan reads n_rooms when it is constructed and navigator and my_loc in its
        // body, so all three beliefs are set before this goal goes out.
        IGoal selectRoom = createGoal("select_room");
        
        dispatchTopLevelGoal(selectRoom);
	}
	
	/**
	 * Prints straight to standard output; unlike the other plans' log it sends nothing to the io
	 * artifact.
	 */
	protected void log(String s){
		System.out.println("[" + getAgentName() + "] " + s);
	}
			
}
