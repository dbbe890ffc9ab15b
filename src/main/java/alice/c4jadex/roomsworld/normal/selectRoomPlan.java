package alice.c4jadex.roomsworld.normal;

import alice.c4jadex.roomsworld.navigator.IRoomsWorldNavigator;
import alice.cartago.Op;
import alice.cartago.examples.roomsworld.location;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

import java.util.Random;

/**
 * Plan to select a random not-visited room.
 *
 * The agent gets the room where it is, then it selects a new room as a target.
 *
 */
public class selectRoomPlan extends Plan{

Random r;

int NR;
String sensorName;
String agentName;
IRoomsWorldNavigator nav;
location myL;
int myroom;

public selectRoomPlan(){
	NR =((Integer)getBeliefbase().getBelief("n_rooms").getFact()).intValue();
	sensorName=(String)getBeliefbase().getBelief("my_sensor").getFact();
	agentName=getAgentName();

}

	@Override
	public void body() {
		// A new seed on every run, taken from the current time.
		r = new Random( System.currentTimeMillis() ); 
		nav = (IRoomsWorldNavigator) getBeliefbase().getBelief("navigator").getFact();
		myL = (location) getBeliefbase().getBelief("my_loc").getFact();
		myroom = nav.getRoom(myL);
		// Atomic, so clearing target_room and setting the new one happen as one step.
		startAtomic();
		getBeliefbase().getBelief("target_room").setFact(null); 
		//CHECK IF IT WORKS ALSO WITHOUT FIRST SETTING IT TO NULL
		getBeliefbase().getBelief("target_room").setFact(selectRoom());
		
		endAtomic();
		
		
		
				}

	protected int selectRoom(){
		
		int to_explore=0;
		
		// nextInt(NR+1) gives 0..NR, and 0 and myroom are rejected, so any room 1..NR but the
		// agent's own comes out. With NR=1 and the agent in room 1 the loop never ends.
		while((to_explore==0)||(to_explore==myroom))
			to_explore= r.nextInt(NR+1);
	    
		// Once all NR rooms are recorded as visited (the agent's own room counts as one), the set
		// is cleared so that rooms can be chosen again.
		if(getBeliefbase().getBeliefSet("visited_rooms").size()+(myroom>0 && !getBeliefbase().getBeliefSet("visited_rooms").containsFact(myroom)?1:0)==NR) {
		  getBeliefbase().getBeliefSet("visited_rooms").removeFacts();
		}
		
		// A visited room means a fresh draw, repeated until an unvisited one comes up.
		if(getBeliefbase().getBeliefSet("visited_rooms").containsFact(to_explore)){
			return selectRoom();
		}
				
		return to_explore;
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
	}}
