/*
 * Asks the gridworld artifact to let this agent eat a resource, then checks whether it worked. The
 * plan dispatches a use subgoal carrying an eat operation, waits for it, then dispatches a sense
 * subgoal filtered on this agent's eaten event. The location in that percept is compared with the
 * my_loc belief. On a match, the resource's value at the current tick_time is logged and the
 * resource is removed from kn_resources; otherwise the plan fails.
 */
package alice.c4jadex.gridworld;

import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.examples.gridworld.Resource;
import alice.cartago.examples.gridworld.location;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

public class GetReosurcePlan extends Plan {
	
		
	
    public GetReosurcePlan() {
		super();
		
	}

	public void body(){

    	Resource res = (Resource) getParameter("res").getValue();
    	log("attempt to eat: " + res);
    	String agName = this.getAgentName();
    	location myLoc = (location) getBeliefbase().getBelief("my_loc").getFact();
		String sensorName = ""+getBeliefbase().getBelief("my_sensor").getFact(); 

		IGoal eat = createGoal("use");
    	IGoal sense = createGoal("sense");

		eat.getParameter("artifact_name").setValue("gridworld");
    	eat.getParameter("sensor_name").setValue(sensorName);

		Op op = new Op("eat",agName,res);
    	eat.getParameter("op").setValue(op);
    	
    	// Sensing starts only after the use subgoal has returned, so the eat operation has been
    	// issued before the plan looks for its outcome.
    	dispatchSubgoalAndWait(eat);
    	
    	sense.getParameter("sensor_name").setValue(sensorName);
    	sense.getParameter("filter").setValue(""+agName+"_eaten");
    	dispatchSubgoalAndWait(sense);
    	Perception p = (Perception)sense.getParameter("percept").getValue();
    	location loc = (location)p.getContent(0);
    	if (loc.isEqual(myLoc)){
    		int simTime = (Integer) getBeliefbase().getBelief("tick_time").getFact();
    		long gain = res.getValue(simTime);
    		log("gained: "+gain + " of life !!!!!!");
        	getBeliefbase().getBeliefSet("kn_resources").removeFact(res);
    	} else {
    		// A percept location that differs from my_loc fails the plan, and kn_resources keeps
    		// the resource.
    		fail();
    	}
	   	    	
    }
    
    private void log(String s){
    	System.out.println("["+getAgentName()+"] "+s);
    }
    
}
