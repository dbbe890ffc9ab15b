/*
 * Moves the agent onto the trash item given in the "trash" parameter, asks the environment
 * artifact to clean it, then senses the outcome. The GoToXY, use and sense subgoals are each
 * waited for in turn, so cleaning starts only once the agent stands on the trash location.
 * Whatever the outcome, the room read at construction is marked visited and the trash leaves the
 * "trashes" belief set.
 */
package alice.c4jadex.roomsworld.normal;

import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.examples.roomsworld.location;
import alice.cartago.examples.roomsworld.trash;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

public class CleanTrashPlan extends Plan {
	private String agentName;
	private String sensorName;
   private int my_r;
	
	public CleanTrashPlan(){
		sensorName=(String)getBeliefbase().getBelief("my_sensor").getFact();
		agentName=getAgentName();
        // The room is read once here, so it is the "my_room" value at plan creation, not wherever
        // the agent ends up.
        my_r=((Integer)getBeliefbase().getBelief("my_room").getFact()).intValue();	}

	@Override
	public void body() {
		trash to_clean=(trash) getParameter("trash").getValue();
		location target = to_clean.getLocation();

		IGoal move=createGoal("GoToXY");
		move.getParameter("target_loc").setValue(target);
		dispatchSubgoalAndWait(move);		
	
		IGoal clean=createGoal("use");
		IGoal sense=createGoal("sense");
		
		clean.getParameter("artifact_name").setValue("environment");
		//setting target sensor
		clean.getParameter("sensor_name").setValue(sensorName);
		//setting op to be performed on the artfact
		 Op op = new Op("clean",agentName,new Double(target.x),new Double(target.y));
		clean.getParameter("op").setValue(op);

		sense.getParameter("sensor_name").setValue(sensorName);
		//define a filter based on the agent name on the signals to be observed by the agent
		 String filter=agentName+"cleaned|"+"fail";
		 // The filter names the agent's own cleaned signal and the fail signal; the label check
		 // below tells them apart.
		 sense.getParameter("filter").setValue(filter);
		 sense.getParameter("timeout").setValue(100);

		dispatchSubgoalAndWait(clean);
		dispatchSubgoalAndWait(sense);

		//analyse perception to see if the trash was cleaned
		
		Perception p=(Perception) sense.getParameter("percept").getValue();
		
		
		getBeliefbase().getBeliefSet("visited_rooms").addFact(my_r);
		
		// Only a label equal to agentName+"cleaned" counts as success; any other percept, fail
		// included, takes the else branch.
		if(p.getLabel().equals(agentName+"cleaned")){
			removeBel("trashes",to_clean);
			}
		else{ 
			log(" Fail to clean trah : "+to_clean);
			getBeliefbase().getBeliefSet("trashes").removeFact(to_clean);
		
		
		}


	}
	/**
	 * Removes obj only if some fact in the set has an equal location; with no match the set is
	 * left unchanged.
	 */
	private void removeBel(String belName, trash obj) {
		trash[] bels = (trash[])this.getBeliefbase().getBeliefSet(belName).getFacts(); 
		for (int i=0; i<bels.length; i++) {
			if (bels[i].getLocation().isEqual(obj.getLocation())) {
				this.getBeliefbase().getBeliefSet(belName).removeFact(obj);
				return;
			}
		}
	}
	
	/**
	 * The message goes through the io artifact and is also printed to standard output.
	 */
	protected void log(String s){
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
