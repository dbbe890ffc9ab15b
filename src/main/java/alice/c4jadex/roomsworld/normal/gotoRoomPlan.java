/*
 * Takes the agent from its current room to the room in "target_room" by following the waypoints
 * the navigator returns for that pair of rooms. There is one GoToXY subgoal per waypoint, each
 * waited for in order. Afterwards "my_room" is set from the final location.
 */
package alice.c4jadex.roomsworld.normal;

import alice.c4jadex.roomsworld.navigator.IRoomsWorldNavigator;
import alice.cartago.Op;
import alice.cartago.examples.roomsworld.location;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

import java.util.ArrayList;
import java.util.Iterator;

public class gotoRoomPlan extends Plan {
	private String sensorName;
	private String agentName;

	public gotoRoomPlan(){
	
		sensorName=(String)getBeliefbase().getBelief("my_sensor").getFact();
		agentName=getAgentName();
	}
	
	@Override
	public void body() {
		waitFor(500);
		
		int target_room = (Integer)getBeliefbase().getBelief("target_room").getFact();
		

		IRoomsWorldNavigator nav = (IRoomsWorldNavigator) getBeliefbase().getBelief("navigator").getFact();
		location myL = (location) getBeliefbase().getBelief("my_loc").getFact();
		
		int myroom = nav.getRoom(myL);
		
		// An empty path dispatches no moves, and "my_room" is still refreshed below.
		ArrayList<location> partialdests = nav.getPath(myroom, target_room);
		Iterator<location> itPoint = partialdests.iterator();
		
		log(" going from room: *"+myroom+"*  to room:  *"+target_room+"*");
		while( itPoint.hasNext() ) {
			IGoal move=createGoal("GoToXY"); 
			
			move.getParameter("target_loc").setValue(itPoint.next());
			dispatchSubgoalAndWait(move);
								
		}
		
		
	      // Reading "my_loc" and writing "my_room" are done inside one atomic block, so no other
	      // plan step falls between them.
	      startAtomic();
	      myL = (location) getBeliefbase().getBelief("my_loc").getFact();  
	      getBeliefbase().getBelief("my_room").setFact(nav.getRoom(myL)); 
	      endAtomic(); 
	}
	
	
	
	
	protected void  log(String s){
		IGoal use=createGoal("use");
		use.getParameter("artifact_name").setValue("io");
		use.getParameter("sensor_name").setValue(sensorName);
		String msg="["+this.getAgentName()+"] "+s;
		Op op = new Op("print",msg);
		use.getParameter("op").setValue(op);
		
		dispatchSubgoalAndWait(use);
		
		System.out.println(msg);
	}

}
