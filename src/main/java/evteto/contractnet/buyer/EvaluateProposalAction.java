/*
 * Takes the winning proposal from the first element of the triggering event's content tuple and
 * accepts it through a "use" subgoal on the "initiator" artifact.
 */
package evteto.contractnet.buyer;

import alice.cartago.Op;
import alice.cartago.Tuple;
import alice.cartago.examples.contractnet.Proposal;

import evteto.contractnet.common.CartagoPlan;
import evteto.runtime.IEvent;
import evteto.runtime.IGoal;

/**
 * 
 * Goal: dispatch effector accept proposal to wining Proposal
 */
public class EvaluateProposalAction extends CartagoPlan
{	
	public void body()
	{
		IEvent e = getInitialEvent();
		Tuple tuple = (Tuple)e.getParameter("content").getValue();
		Proposal p = (Proposal) tuple.getContent(0); 
		log("|||| PROP ARRIVED ||| winning proposal is : "+p);
		
		IGoal g = createGoal("use");
		g.getParameter("artifact_name").setValue("initiator");
		
		// The operation's arguments are this agent's name, the proposal's CFP info and its seller,
		// in that order.
		Op op = new Op("cnp_accept_proposals",this.getAgentName(),p.getCfpInfo(),p.getAgSeller());
		g.getParameter("op").setValue(op);
		// Blocks this plan until the subgoal that runs the accept operation finishes.
		dispatchSubgoalAndWait(g);
		
	}
}
