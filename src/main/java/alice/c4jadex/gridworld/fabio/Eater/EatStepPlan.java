/*
 * Handles one tick: stores the tick number from the triggering event in tick_time, then runs one
 * GoToXY step and waits for it.
 */
package alice.c4jadex.gridworld.fabio.Eater;

import alice.cartago.Tuple;

import evteto.runtime.IEvent;
import evteto.runtime.IGoal;
import evteto.runtime.Plan;

public class EatStepPlan extends Plan {

	

	public EatStepPlan() {
				
		
	}
	
	public void body() {
		
		IEvent event = getInitialEvent();
		Tuple tuple = (Tuple) event.getParameter("content").getValue();				
		Object TICK = tuple.getContent(0);
		
		// Throws NumberFormatException if the first tuple element is not an integer.
		long time = Integer.parseInt(TICK.toString());
		getBeliefbase().getBelief("tick_time").setFact(time);
		
		IGoal move = createGoal("GoToXY");
		dispatchSubgoalAndWait(move);

		
	}
	


}
