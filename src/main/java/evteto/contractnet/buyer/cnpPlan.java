package evteto.contractnet.buyer;

import alice.cartago.Op;
import alice.cartago.examples.contractnet.AgentIdentifier;

import evteto.contractnet.common.CartagoPlan;
import evteto.runtime.IGoal;

/**
 * Initiate Plan. Given the cfp, cfp info, artifact name and receivers
 * passed as plan parameters, use the CNP/Initiator artifact and start
 * a contract net procedure
 * 
 */
public class cnpPlan extends CartagoPlan
{	
	/**
	 * Read when the plan is constructed, so "my_sensor" must already be set.
	 */
	String sensorName = (String)getBeliefbase().getBelief("my_sensor").getFact();
	String agentName = this.getAgentName();
	Op op;
	
	public void body()
	{
		Object cfp = getParameter("cfp").getValue();
		Object cfp_info = getParameter("cfp_info").getValue();
		String aName = getParameter("aName").getValue().toString(); 
		// The "receivers" parameter set must hold strings for this cast to succeed.
		String[] sellers = (String[]) getParameterSet("receivers").getValues();
		log("cnpPlan - Initiate a call-for-proposal cfp: "+cfp);
		IGoal initiate = createGoal("use");
		
		initiate.getParameter("artifact_name").setValue(aName);
		initiate.getParameter("sensor_name").setValue(sensorName);
		// Argument order: initiator name, cfp, cfp info, then the receivers wrapped in one
		// AgentIdentifier.
		op = new Op("cnp_initiate_start",agentName,cfp,cfp_info,new AgentIdentifier(sellers));
		initiate.getParameter("op").setValue(op);
		dispatchSubgoalAndWait(initiate); 
	}
}
