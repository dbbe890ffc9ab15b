/*
 * Walks the agent toward a target location in steps of length at most 0.01. Each step is a move op
 * on the environment artifact, followed by a sense for the matching movedin signal. The location
 * carried by that signal becomes both the local position and the "my_loc" belief, and the loop
 * repeats until that position equals the target.
 */
package alice.c4jadex.roomsworld.normal;

import alice.c4jadex.roomsworld.navigator.IRoomsWorldNavigator;
import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.examples.roomsworld.location;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

public class GoToXYPlan extends  Plan {
	private String sensorName;
	private location myloc;
	private location target;
	private String agentName;
	private IRoomsWorldNavigator nav;

	public GoToXYPlan(){
		agentName = getAgentName();
		nav = (IRoomsWorldNavigator) getBeliefbase().getBelief("navigator").getFact();

	}
	@Override
	public void body() {
		myloc=(location)getBeliefbase().getBelief("my_loc").getFact();
		sensorName=(String) getBeliefbase().getBelief("my_sensor").getFact();		
		target =   (location) getParameter("target_loc").getValue();
		log("going to :"+target);
		goToLocation(target);
	}
	
	void goToLocation(location target){
		IGoal use;
		IGoal sense;
		
		Op op;
		Perception p;
		double r = 0.01;
		
		while (!myloc.isEqual(target)){		
			
			try{
				
				double d = myloc.getDistance(target);
				double dx = target.x - myloc.x;
				double dy = target.y - myloc.y;
				// The step is the direction to the target scaled to length r; once the target is
				// within r, the remaining offset is taken whole. Example: from (0,0) to
				// (0.03,0.04), d=0.05, so the step is (0.006,0.008).
				double rx = (r < d ? ( r * dx/d ) : dx);
				double ry = (r < d ? ( r * dy/d) : dy);

				location newLoc = new location(myloc.x + rx, myloc.y + ry);	
				use=createGoal("use");
				sense=createGoal("sense");

				use.getParameter("artifact_name").setValue("environment");
				use.getParameter("sensor_name").setValue(sensorName);

				op = new Op("move", agentName, newLoc);
				use.getParameter("op").setValue(op);
				dispatchSubgoalAndWait(use);


				sense.getParameter("sensor_name").setValue(sensorName);
				String filter="movedin"+newLoc.signalling();
				sense.getParameter("filter").setValue(filter);

				sense.getParameter("timeout").setValue(100);
				dispatchSubgoalAndWait(sense);
				p=(Perception) sense.getParameter("percept").getValue();

				// The next step starts from the position the environment reports, not from newLoc.
				myloc = (location)p.getContent(0);
				getBeliefbase().getBelief("my_loc").setFact(myloc);
				// The same pause of 200 follows a successful step and a failed one.
				waitFor(200);	

			}		
			catch(Exception e){
				// a failed step is reported and tried again after the same pause
				log("step failed: "+e.getMessage());
				waitFor(200);
			}	
		}
	
	}

	protected void log(String s){
		System.out.println("["+this.getAgentName()+"] "+s);
	}
}
