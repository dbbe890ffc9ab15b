/*
 * Small stand-in for the example environment alice.cartago.examples.contractnet (not the
 * original): the names of the agents a call goes to.
 */
package alice.cartago.examples.contractnet;

public class AgentIdentifier {

	private final String[] names;

	public AgentIdentifier(String[] names) {
		this.names = names;
	}

	public String[] getNames() {
		return names;
	}
}
