package evteto.contractnet.buyer;

import alice.cartago.Tuple;

import evteto.contractnet.common.CartagoPlan;
import evteto.runtime.IEvent;

/**
 * An action to read the outcome of the contract net protocol. 
 * The event content is a Tuple whose first element is the receipt,
 * which is stored as the result of the "purchase_book" goal.
 */
public class FinalizeCnpAction extends CartagoPlan
{	
	public void body()
	{
		IEvent e = getInitialEvent();
		Tuple ev = (Tuple)e.getParameter("content").getValue();
		// The receipt is read as a string from the first tuple element.
		String result = ev.stringContent(0); 
		log("||||| REACTING to ev: "+ev+" |||| received RECEIPT : "+result);
		// Expects a "purchase_book" goal to be in the goalbase when this plan runs.
		getGoalbase().getGoal("purchase_book").getParameter("result").setValue(result);
		
	}
}
