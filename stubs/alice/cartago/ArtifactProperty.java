/*
 * Small stand-in for the outside library alice.cartago (not the library itself): the value of an
 * artifact's observable property.
 */
package alice.cartago;

public class ArtifactProperty extends Tuple {

	public ArtifactProperty(Object... contents) {
		super(contents);
	}
}
