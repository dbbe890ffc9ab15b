/*
 * Small stand-in for the example environment alice.cartago.examples.contractnet (not the
 * original): a seller's offer for a call.
 */
package alice.cartago.examples.contractnet;

public class Proposal {

	private final Object cfpInfo;
	private final String seller;
	private final int price;

	public Proposal(Object cfpInfo, String seller, int price) {
		this.cfpInfo = cfpInfo;
		this.seller = seller;
		this.price = price;
	}

	public Object getCfpInfo() {
		return cfpInfo;
	}

	public String getAgSeller() {
		return seller;
	}

	public String toString() {
		return seller + " offers " + cfpInfo + " for " + price;
	}
}
