/*
 * Looks at the room the agent stands in and chooses the next step: with trash in sight it posts a
 * top-level clean goal, otherwise a select_room subgoal. The view comes from a getVision op on the
 * environment artifact, followed by a sense subgoal filtered on the agent's own vision signal.
 * Each trash seen is added to the "trashes" belief set before the choice is made.
 */
package alice.c4jadex.roomsworld.normal;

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

	private location myLoc;
	private String sensorName;
	private String agentName;
	private Perception percepts;
	private IGoal ep_action;
	private IGoal sense;
	private int myRoom;

	public EpistemicPlan() {
		sensorName = (String) getBeliefbase().getBelief("my_sensor").getFact();
		agentName = getAgentName();
	}

	@Override
	public void body() {
		IRoomsWorldNavigator nav = (IRoomsWorldNavigator) getBeliefbase().getBelief("navigator").getFact();
		
		myLoc = (location) getBeliefbase().getBelief("my_loc").getFact();
		
		// The room number comes from the navigator stored while joining, applied to the current
		// "my_loc".
		myRoom = nav.getRoom(myLoc);
		if(getVision(myRoom)){
		IGoal clean = createGoal("clean");
		dispatchTopLevelGoal(clean);}
		else {
			IGoal selectRoom=createGoal("select_room");
	
			// Dispatched without waiting, so body ends right after posting it.
			dispatchSubgoal(selectRoom);
		}
	}



	private boolean getVision(int nRoom){
		ArrayList<trash> trashes;
		boolean ret=false;
		String filter=agentName+"vision";
		 ep_action=createGoal("use");
		 sense=createGoal("sense");

		try{
			ep_action.getParameter("artifact_name").setValue("environment");

			ep_action.getParameter("sensor_name").setValue(sensorName);

			// The op carries nRoom-1, not nRoom itself.
			Op getVision = new Op("getVision",agentName,new Integer(nRoom-1));
			ep_action.getParameter("op").setValue(getVision);

			dispatchSubgoalAndWait(ep_action);
			//define a filter based on the agent name on the signals to be observed by the agent

			sense.getParameter("sensor_name").setValue(sensorName);
			sense.getParameter("filter").setValue(filter);

			dispatchSubgoalAndWait(sense);
			percepts=(Perception) sense.getParameter("percept").getValue();

			// The first content of the percept is cast to Vision; any other type throws a
			// ClassCastException, which is caught below.
			Vision v=(Vision)percepts.getContent(0);
			trashes=v.getTrashes();
			log(" My actual Vision has: "+trashes.size()+" trash items. Updating Beliefs.");
			// ret turns true on the first fact added, so the result is true exactly when the
			// vision held at least one trash.
			if(trashes.size()>0){
				for(int i=0;i<trashes.size();i++){
					this.getBeliefbase().getBeliefSet("trashes").addFact(trashes.get(i));
					ret=true;
				}
				if (!ret) log(" no percepts in room: "+myRoom);
				return ret;
			}
			else{
				// With an empty vision false is returned, so body dispatches select_room.
				}
		}catch(Exception e){
			// After an exception the ret reached so far is returned, which is false if nothing was
			// added.
			log("epistemicPlan - error in getVision \n"+e.getMessage());
			e.printStackTrace();
		}
		return ret;
	


}
	
	
	/**
	 * Prints only to standard output, unlike log, which also goes through the io artifact.
	 */
	protected void logAgentSide(String s){
		System.out.println("["+getAgentName()+"] "+s);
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
