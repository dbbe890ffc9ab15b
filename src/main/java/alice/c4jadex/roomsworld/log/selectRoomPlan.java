package alice.c4jadex.roomsworld.log;

import alice.c4jadex.roomsworld.navigator.IRoomsWorldNavigator;
import alice.cartago.Op;
import alice.cartago.examples.roomsworld.location;

import evteto.runtime.IGoal;
import evteto.runtime.Plan;

import java.util.Random;

public class selectRoomPlan  extends Plan {

		Random r;
		/**
		 * These are read when the plan is created, so n_rooms must already be set, as
		 * joinRoomsWorldPlan does.
		 */
		int NR = ((Integer)getBeliefbase().getBelief("n_rooms" ).getFact()).intValue();
		String sensorName = (String)getBeliefbase().getBelief("my_sensor" ).getFact();
		String agentName = getAgentName();
		IRoomsWorldNavigator nav;
		location myL;
		int myroom;
		
		@SuppressWarnings("deprecation")
		public void body(){
			r = new Random(System.currentTimeMillis());
		
			nav = (IRoomsWorldNavigator)getBeliefbase().getBelief("navigator").getFact();
		
			myL = (location)getBeliefbase().getBelief("my_loc").getFact();
			myroom = nav.getRoom(myL);
			
			startAtomic();
			getBeliefbase().getBelief("target_room").setFact(null);
			getBeliefbase().getBelief("target_room").setFact(selectRoom());
			endAtomic();
		}
		
		protected int selectRoom(){
			int to_explore=0;
    
			// Draws lie in 1..NR after rejecting 0 and myroom; e.g. NR 8 from room 3 gives 1, 2 or
			// 4..8. With NR 1 and the agent in room 1 the loop never ends.
			while(to_explore==0 || to_explore==myroom)
				to_explore = r.nextInt(NR+1);
			
			// once every room has been visited (the agent's own room counts as one), start over
			if(getBeliefbase().getBeliefSet("visited_rooms").size()+(myroom>0 && !getBeliefbase().getBeliefSet("visited_rooms").containsFact(myroom)?1:0)==NR)
				getBeliefbase().getBeliefSet("visited_rooms").removeFacts();
						
			if(getBeliefbase().getBeliefSet("visited_rooms").containsFact(to_explore)){
				return selectRoom();
			}

			return to_explore;		
		}
		
		protected void log(String s){
			IGoal use = createGoal("use");			
			use.getParameter("artifact_name").setValue("io");
			use.getParameter("sensor_name").setValue(sensorName);
			
			String msg = "[" + getAgentName() + "] " + s;
			Op op = new Op("print", msg);			
			use.getParameter("op").setValue(op);
			
			dispatchSubgoalAndWait(use);

			System.out.println(msg);
		}
}
