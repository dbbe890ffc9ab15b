/*
 * On each tick event, stores the tick number as tick_time and then runs one GoToX step, waiting
 * for it to finish. Plans waiting on tick_time changes resume from this write.
 */
package alice.c4jadex.gridworld.fabio.Influencer;

import alice.cartago.Tuple;

import evteto.runtime.IEvent;
import evteto.runtime.IGoal;
import evteto.runtime.Plan;

/**
 * Called at each tick
 */
public class InfluStepPlan extends Plan {
	
	@Override
	public void body(){
		IEvent event = getInitialEvent();
		Tuple tuple = (Tuple) event.getParameter("content").getValue();
		Object TICK = tuple.getContent(0);
		// The first tuple element is parsed as an int from its string form and widened to long; a
		// non-numeric tick throws NumberFormatException.
		long time = Integer.parseInt(TICK.toString());
		getBeliefbase().getBelief("tick_time").setFact(time);
		
		IGoal move = createGoal("GoToX");
		dispatchSubgoalAndWait(move);
	}
	
	
}
