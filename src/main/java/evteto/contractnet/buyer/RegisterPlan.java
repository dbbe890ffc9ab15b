package evteto.contractnet.buyer;

import alice.cartago.ArtifactConfig;
import alice.cartago.ArtifactId;
import alice.cartago.Op;
import alice.cartago.Perception;

import evteto.contractnet.common.CartagoPlan;
import evteto.runtime.IGoal;

import java.util.List;

/**
 * The plan to look up or create the Initiator artifact. 
 * It then retrieves the list of sellers from the artifact and stores
 * them in the "sellers" belief set.
 * 
 */
public class RegisterPlan extends CartagoPlan
{
	ArtifactId aid = null;
	/**
	 * Read once, when the plan is constructed, so the "my_sensor" belief must already be set.
	 */
	String sensorName = (String)getBeliefbase().getBelief("my_sensor").getFact();
	String agentName = this.getAgentName();
	Op op;
	
	public void body()
	{
		// Cleared on every run so that an id from an earlier run is not mistaken for a lookup
		// result.
		aid = null;
		String aName = getParameter("aName").getValue().toString();
		
		// lookup for the artifact 4 buyers
		IGoal lookup = createGoal("lookup");
		lookup.getParameter("artifact_name").setValue(aName);
		dispatchSubgoalAndWait(lookup);
		// A null id means the lookup found nothing, which leads to the creation branch.
		aid = (ArtifactId) lookup.getParameter("aid").getValue();
		if (aid != null){
			log ("found artifact 4 buyers: "+aid);
		} 
		
		else {
				// create an Initiator artifact from its template
				String aTemplate = "alice.cartago.examples.contractnet.Initiator";
				ArtifactConfig aConfig = new ArtifactConfig();
				IGoal make = createGoal("make");
				make.getParameter("artifact_name").setValue(aName);
				make.getParameter("artifact_template").setValue(aTemplate);
				make.getParameter("artifact_config").setValue(aConfig);
				dispatchSubgoalAndWait(make);
				aid = (ArtifactId) make.getParameter("aid").getValue();
				log("Create succeed: createded arifact: "+ aName +
					" with arifact_Id -- "+ aid.getId());
		}
		
		// wait before querying the artifact
		this.waitFor(1000);
		IGoal get_sellers = createGoal("use");
		IGoal sense = createGoal("sense");
		// get sellers from the artifact
		getBeliefbase().getBeliefSet("sellers").removeFacts();
		get_sellers.getParameter("artifact_name").setValue(aName);
		get_sellers.getParameter("sensor_name").setValue(sensorName);
		op = new Op("getSellers");
		get_sellers.getParameter("op").setValue(op);
		// sense the list of sellers
		sense.getParameter("sensor_name").setValue(sensorName);
		String filter = "service_sellers";
		sense.getParameter("filter").setValue(filter);
		sense.getParameter("timeout").setValue(100);
		// The getSellers operation must run before sensing, since the sense looks for the
		// "service_sellers" event it produces, within 100 ms.
		dispatchSubgoalAndWait(get_sellers);
		dispatchSubgoalAndWait(sense);
		Perception p = (Perception) sense.getParameter("percept").getValue();
		// The first perception element is taken as the seller list.
		List<String> sellers = (List<String>) p.getContent(0); 
		// add the retrieved sellers atomically
		startAtomic();
		for (int i = 0; i < sellers.size(); i++) {
			log("retrieved a seller: " + sellers.get(i));
			getBeliefbase().getBeliefSet("sellers").addFact(
					sellers.get(i));
		}
		endAtomic();
	}
}
