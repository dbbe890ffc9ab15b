/*
 * Small stand-in for the example environment alice.cartago.examples.contractnet (not the
 * original): the contract-net initiator. Its sellers and their prices come from the
 * ArtifactConfig (sellers=NAME:PRICE;...); an empty config has none. The winning proposal
 * (signal "propose") and the receipt (signal "receipt") go to the buyer, as one of its observers.
 */
package alice.cartago.examples.contractnet;

import alice.cartago.Artifact;
import alice.cartago.ArtifactConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class Initiator extends Artifact {

	private final Map<String, Integer> prices = new LinkedHashMap<String, Integer>();

	protected void init(ArtifactConfig config) {
		for (String[] seller : config.getItems("sellers"))
			prices.put(seller[0], Integer.valueOf(seller[1]));
	}

	public void getSellers() {
		signal("service_sellers", new ArrayList<String>(prices.keySet()));
	}

	/**
	 * The cheapest offer among the receivers wins.
	 */
	public void cnp_initiate_start(String ag, Object cfp, Object cfp_info, AgentIdentifier receivers) {
		String best = null;
		for (String seller : receivers.getNames())
			if (prices.containsKey(seller) && (best == null || prices.get(seller) < prices.get(best)))
				best = seller;
		System.out.println("[" + getName() + "] call " + cfp + " " + cfp_info + " to " + Arrays.toString(receivers.getNames()) + ", winner: " + best);
		if (best != null)
			signalObserver(ag, "propose", new Proposal(cfp_info, best, prices.get(best)));
	}

	public void cnp_accept_proposals(String ag, Object cfp_info, String seller) {
		signalObserver(ag, "receipt", "receipt: " + cfp_info + " sold by " + seller + " for " + prices.get(seller));
	}
}
