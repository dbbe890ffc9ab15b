/*
 * Moves the agent in small straight-line steps to the location given in the goal's target_loc
 * parameter. Each loop pass computes a point at most 0.01 nearer the target and sends it as a move
 * op to the environment artifact. It then waits up to 100 for that point's "movedin" percept,
 * takes the percept's location as the new position and stores it in my_loc. A 200 pause follows
 * each pass. The loop ends only when the position equals the target.
 */
package alice.c4jadex.roomsworld.log;

import alice.c4jadex.roomsworld.navigator.IRoomsWorldNavigator;
import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.examples.roomsworld.location;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

public class GoToXYPlan extends Plan {
		private location myloc,target;
		private String agentName = getAgentName();
		private String sensorName;
		private IRoomsWorldNavigator nav = (IRoomsWorldNavigator)getBeliefbase().getBelief("navigator").getFact();
		
		public void body(){
		    myloc = (location) getBeliefbase().getBelief("my_loc").getFact();
			sensorName = (String)getBeliefbase().getBelief("my_sensor").getFact();
			target = (location) getParameter("target_loc").getValue();
			log("going to :" + target);
			goToLocation(target);						
		}

		void goToLocation(location target){
						
			// The loop has no step limit; it repeats until isEqual reports arrival, retrying after
			// each failed step.
			while (!myloc.isEqual(target)){

				try{			
						// step of at most delta towards the target
						double d=myloc.getDistance(target);
						double delta=0.01;
						double dx=(target.x-myloc.x);
						double dy=(target.y-myloc.y);
						// From (0,0) to (0.03,0.04): d = 0.05 > 0.01, so the step is
						// (0.006,0.008). Once d <= 0.01 the whole remaining dx and dy are used, so
						// the last step lands exactly on the target.
						double rx=(delta<d?delta*dx/d:dx);
						double ry=(delta<d?delta*dy/d:dy);
						location newLoc =new location(myloc.x+rx, myloc.y+ry);

						//creo e lancio i goal
						IGoal move = createGoal("use");
						IGoal sense = createGoal("sense");
		
				//		USE GOAL
						move.getParameter("artifact_name").setValue("environment");
						move.getParameter("sensor_name").setValue(sensorName);
						Op op = new Op("move", agentName , newLoc);
						move.getParameter("op").setValue(op);
		
						dispatchSubgoalAndWait(move);
		
			//			SENSE GOAL
						sense.getParameter("sensor_name").setValue(sensorName);
						// The filter includes the new point's signalling() text, so only the
						// percept for this step matches.
						String filter = "movedin" + newLoc.signalling();
						sense.getParameter("filter").setValue(filter);
						sense.getParameter("timeout").setValue(100);
	
						dispatchSubgoalAndWait(sense);

						// SENSE RESULT
						Perception p = (Perception)sense.getParameter("percept").getValue();
										
						// The position comes from the percept rather than newLoc, so the artifact
						// decides where the agent is.
						myloc = (location)p.getContent(0);
						getBeliefbase().getBelief("my_loc").setFact(myloc);
						waitFor(200);
	
					} catch (Exception e) {
						// a failed step is reported and tried again after the same pause
						log("step failed: " + e.getMessage());
						waitFor(200);
					}
			}		
			}
		
	protected void log(String s)
	{
		System.out.println("["+getAgentName()+"] "+s);
	}
	
	}
