/*
 * Refreshes what the agent knows about its current room and chooses the next goal. body finds the
 * room holding my_loc through the navigator belief. getVision asks the environment artifact for
 * that room's vision, waits for the "<agent>vision" percept and adds each trash item seen to the
 * trashes belief set. If any item was added, a clean goal starts; otherwise a select_room subgoal
 * is dispatched.
 */
package alice.c4jadex.roomsworld.log;

import alice.c4jadex.roomsworld.navigator.IRoomsWorldNavigator;
import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.examples.roomsworld.Vision;
import alice.cartago.examples.roomsworld.location;
import alice.cartago.examples.roomsworld.trash;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

import java.util.ArrayList;

public class EpistemicPlan extends Plan {
	private  location myLoc;
	/**
	 * Initialisers run at construction, so my_sensor must already be set when the plan object is
	 * built.
	 */
	private String sensorName=(String)getBeliefbase().getBelief("my_sensor").getFact();
	private String agentName = getAgentName();
	private Perception percepts;
	private IGoal ep_action;
	private IGoal sense;
	private int myRoom;

	public void body() { 
	
			IRoomsWorldNavigator nav=(IRoomsWorldNavigator)getBeliefbase().getBelief("navigator").getFact();
			myLoc = (location) getBeliefbase().getBelief("my_loc").getFact();
			myRoom = nav.getRoom(myLoc);
		boolean new_trash = getVision(myRoom);
			if(new_trash){
					IGoal clean = createGoal("clean");
					// Dispatched as a top-level goal rather than a subgoal of this plan, and
					// without waiting.
					dispatchTopLevelGoal(clean);

				
				}else{
					IGoal selectRoom = createGoal("select_room");
					// dispatchSubgoal returns at once, so body can end while select_room is still
					// running.
					dispatchSubgoal(selectRoom);
				}
		
	}
	
	private boolean getVision(int nRoom){
		boolean ret =false;
		String filter = agentName+"vision";
		ep_action = createGoal("use");
		sense = createGoal("sense");
		
		try{
			ep_action.getParameter("artifact_name").setValue("environment");
			ep_action.getParameter("sensor_name").setValue(sensorName);
			// The room index sent is one less than the navigator's number: room 3 is requested as
			// 2.
			Op getVision = new Op("getVision", agentName, new Integer(nRoom-1));
			ep_action.getParameter("op").setValue(getVision);
			dispatchSubgoalAndWait(ep_action);
			
			sense.getParameter("sensor_name").setValue(sensorName);
			sense.getParameter("filter").setValue(filter);		
							
			dispatchSubgoalAndWait(sense);			
			percepts=(Perception)sense.getParameter("percept").getValue();
			Vision v = (Vision)percepts.getContent(0);
			ArrayList<trash> trashes = v.getTrashes();
			// This log goes through the io artifact, so it waits on another use goal before the
			// beliefs are updated.
			log(" My actual Vision has: " + trashes.size() + " trash items. Updating Beliefs.");
			
			if (trashes.size()>0){

				for(int i=0; i<trashes.size(); i++){
					getBeliefbase().getBeliefSet("trashes").addFact(trashes.get(i));
					// ret turns true with the first added item; a later exception in the loop
					// still leaves it true.
					ret=true;
					}					
				if(!ret){
					log(" no percepts in room: " + myRoom);
				}
				}else{
					// With no trash ret stays false, so body dispatches select_room.
					
				}

		}catch(Exception e){
			log("epistemicPlan - error in getVision \n" + e.getMessage());
			e.printStackTrace();
		}
		
		return ret;
	}
	
	protected void logAgentSide(String s)
	{

		// Unlike log, this writes only to standard output and dispatches no goal.
		System.out.println("["+getAgentName()+"] "+s);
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
