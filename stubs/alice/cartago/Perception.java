/*
 * Small stand-in for the outside library alice.cartago (not the library itself): a signal as an
 * agent's sensor or focus receives it.
 */
package alice.cartago;

public class Perception extends Tuple {

	private final String label;

	public Perception(String label, Object... contents) {
		super(contents);
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public String toString() {
		return label + super.toString();
	}
}
