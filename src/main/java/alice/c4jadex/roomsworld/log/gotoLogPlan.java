/*
 * Walks the agent through the locations nav.getChPath gives for its current room and the
 * target_room belief. Each location gets its own awaited GoToXY subgoal, in list order. Afterwards
 * an observe_log subgoal carrying the target room is dispatched and awaited.
 */
package alice.c4jadex.roomsworld.log;

import alice.c4jadex.roomsworld.navigator.IRoomsWorldNavigator;
import alice.cartago.Op;
import alice.cartago.examples.roomsworld.location;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

import java.util.ArrayList;
import java.util.Iterator;

public class gotoLogPlan extends Plan {
	
	private String sensorName = (String)getBeliefbase().getBelief("my_sensor").getFact();
	
	private String agentName =  getAgentName();
	
	public void body(){	

		int target_room = ((Integer)getBeliefbase().getBelief("target_room").getFact()).intValue(); // DEVE AVERE QUALCHE VALORE
		
		IRoomsWorldNavigator nav = (IRoomsWorldNavigator)getBeliefbase().getBelief("navigator").getFact();
		location myL=(location)getBeliefbase().getBelief("my_loc").getFact();
		// The starting room is taken from my_loc once, before any movement.
		int myroom = nav.getRoom(myL);
		
		ArrayList<location> partialdests  = nav.getChPath(myroom, target_room);
		Iterator<location> itPoint = partialdests.iterator();
		
		log(" going from room: *"+myroom+"*  to Room Door:  *"+target_room+"*");
		// Each waypoint is reached before the next is requested. An empty list skips straight to
		// observe_log.
		while (itPoint.hasNext()){
			IGoal move = createGoal("GoToXY");
			move.getParameter("target_loc").setValue(itPoint.next());
			dispatchSubgoalAndWait(move);
		}
		
		IGoal updateGSB = createGoal("observe_log");
		updateGSB.getParameter("target_room").setValue(target_room);				
		dispatchSubgoalAndWait(updateGSB);
			
	}
	
	
	
	/**
	 * Prints through the io artifact and waits for it, then echoes the message to standard output.
	 */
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
