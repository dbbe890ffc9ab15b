/*
 * Cleans one trash item. A GoToXY subgoal walks the agent to the item's location, then a use goal
 * asks the environment artifact to clean there, and the plan waits up to 100 for an
 * "<agent>cleaned" or "fail" percept. The current room is then added to visited_rooms. The item is
 * dropped from the trashes belief set on either outcome, and a failure is also logged through the
 * io artifact.
 */
package alice.c4jadex.roomsworld.log;

import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.examples.roomsworld.location;
import alice.cartago.examples.roomsworld.trash;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

public class CleanTrashPlan extends Plan {
	private String agentName;
	/**
	 * Field initialisers and the constructor read beliefs when the plan object is built, so
	 * my_sensor and my_room must already be set by then.
	 */
	private String sensorName =(String)getBeliefbase().getBelief("my_sensor").getFact();
	private int my_r;
	
	public CleanTrashPlan(){
		agentName = getAgentName();
		// my_room is read once at construction, so a later room change is not seen by this
		// instance.
		my_r=((Integer)(getBeliefbase().getBelief("my_room").getFact())).intValue();
	}
	
	public void body() {

		trash to_clean=(trash)getParameter("trash").getValue();
		location target = to_clean.getLocation();
		
		//	FOLLOW GOAL to go to location
		IGoal move = createGoal("GoToXY");
	    // The target travels as a goal parameter, which the roomsworld GoToXYPlan reads as
	    // target_loc.
	    move.getParameter("target_loc").setValue(target);
		dispatchSubgoalAndWait(move);
		
		IGoal clean = createGoal("use");
		IGoal sense = createGoal("sense");
		
		//	 USE GOAL
		clean.getParameter("artifact_name").setValue("environment");
		clean.getParameter("sensor_name").setValue(sensorName);			
		Op op = new Op("clean", agentName, target.x, target.y);
		clean.getParameter("op").setValue(op);
		
		// SENSE GOAL
		sense.getParameter("sensor_name").setValue(sensorName);
		
		// There is no separator between name and suffix: agent "a1" waits for "a1cleaned" or
		// "fail".
		String filter = agentName + "cleaned"+"|fail";
		sense.getParameter("filter").setValue(filter);
		sense.getParameter("timeout").setValue(100);
	   
		//	am I the first at clean? if anyone can I try?
			
		dispatchSubgoalAndWait(clean);
		dispatchSubgoalAndWait(sense);
		
		
		// SENSE RESULT
		Perception p = (Perception)sense.getParameter("percept").getValue();
		// The room is marked visited before the outcome is checked, so it is recorded after a
		// failure as well.
		getBeliefbase().getBeliefSet("visited_rooms").addFact(new Integer(my_r));

		if (p.getLabel().equals( agentName +"cleaned")) {
	
				removeBel("trashes",to_clean);
	
		}else{
		log(" Fail to clean trah : " + to_clean);
		removeBel("trashes", to_clean);						
		}
		
	}
	
	/**
	 * Looks for a fact whose location equals obj's location; at the first such fact it asks the
	 * set to remove obj and stops. With an empty set or no matching location the set is left
	 * unchanged.
	 */
	private void removeBel(String belName, trash obj){
		trash[] bels = (trash[]) getBeliefbase().getBeliefSet(belName).getFacts();
		for (int i=0;i<bels.length;i++){ 
			if( bels[i].getLocation().isEqual(obj.getLocation()) ){
				getBeliefbase().getBeliefSet(belName).removeFact(obj);
				return;
			}
		}
	}
	
	/**
	 * Each call dispatches a print op to the io artifact and waits for it before echoing to
	 * standard output, so logging blocks the plan.
	 */
	protected void log(String s)
	{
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
