/*
 * Handles a tick event. It reads the tick number from the event's content tuple, spends one unit
 * of energy and records the tick in tick_time, then waits on a GoToXY goal.
 */
package alice.c4jadex.gridworld.mindmoney;

import alice.cartago.Tuple;

import evteto.runtime.IEvent;
import evteto.runtime.IGoal;
import evteto.runtime.Plan;

public class StepPlan extends Plan { 

	public void body() { 
		
		IEvent event = this.getInitialEvent();
		
		Tuple tuple = (Tuple)event.getParameter("content").getValue();
		Object TICK = tuple.getContent(0);
		// The tick is parsed from its string form and stored as a long. setFact boxes it to a
		// Long, which GetReosurcePlan casts it back to.
		long time = Integer.parseInt(TICK+"");
		
		int actual_energy=((Integer)(getBeliefbase().getBelief("energy").getFact())).intValue();
		// Energy drops by one per tick whether or not the agent moves.
		actual_energy--;
		getBeliefbase().getBelief("energy").setFact(actual_energy);	

		getBeliefbase().getBelief("tick_time").setFact(time);
		
		IGoal move = createGoal("GoToXY");
		dispatchSubgoalAndWait(move);
	}

}
