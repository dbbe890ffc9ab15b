/*
 * Moves the agent to the room named by the target_room belief. It first waits on a write_log
 * subgoal for that room. It then follows the waypoints from nav.getPath, one awaited GoToXY
 * subgoal each. Finally it works out the room from the updated my_loc and stores it in my_room.
 */
package alice.c4jadex.roomsworld.log;

import alice.c4jadex.roomsworld.navigator.IRoomsWorldNavigator;
import alice.cartago.Op;
import alice.cartago.examples.roomsworld.location;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

import java.util.ArrayList;
import java.util.Iterator;

public class gotoRoomPlan extends Plan {
	private String sensorName = (String)getBeliefbase().getBelief("my_sensor").getFact();
	
	private String agentName =  getAgentName();
	
	public void body(){	

		int target_room = ((Integer)getBeliefbase().getBelief("target_room").getFact()).intValue(); // DEVE AVERE QUALCHE VALORE
		
		IRoomsWorldNavigator nav = (IRoomsWorldNavigator)getBeliefbase().getBelief("navigator").getFact();
		location myL=(location)getBeliefbase().getBelief("my_loc").getFact();
		int myroom = nav.getRoom(myL);
		
		IGoal writeLog = createGoal("write_log");
		writeLog.getParameter("target_log").setValue(target_room);				
		// write_log is awaited before any movement, so it completes while the agent is still in
		// its starting room.
		dispatchSubgoalAndWait(writeLog);
		
		
		
		ArrayList<location> partialdests  = nav.getPath(myroom, target_room);
		Iterator<location> itPoint = partialdests.iterator();
		
		log(" going from room: *"+myroom+"*  to room:  *"+target_room+"*");
		
		while (itPoint.hasNext()){
			IGoal move = createGoal("GoToXY");
			move.getParameter("target_loc").setValue(itPoint.next());
			// Waypoints are visited strictly in list order; an empty list leaves the agent where
			// it is.
			dispatchSubgoalAndWait(move);
		}
		// The read of my_loc and the write of my_room are bracketed together so they run as one
		// atomic step of this agent.
		startAtomic();
		// my_loc is read again because the GoToXY subgoals updated it; the earlier myL still holds
		// the starting position.
		myL=(location)getBeliefbase().getBelief("my_loc").getFact();
		// my_room is the belief CleanTrashPlan reads when it is constructed.
		getBeliefbase().getBelief( "my_room" ).setFact(nav.getRoom(myL));
		
		endAtomic();
	}
	
	
	
	protected void log(String s){
		IGoal use=createGoal("use");			
		use.getParameter("artifact_name").setValue("io");
		use.getParameter("sensor_name").setValue(sensorName);
		
		String msg = "["+getAgentName()+"] "+s;
	    Op op=new Op("print",msg);
		use.getParameter("op").setValue(op);
		dispatchSubgoalAndWait(use);	
				
		System.out.println(msg);
	   
	}
}
