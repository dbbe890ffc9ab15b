/*
 * Small stand-in for the outside library alice.cartago (not the library itself): the id of an
 * artifact.
 */
package alice.cartago;

public class ArtifactId {

	private final String name;
	private final int id;

	ArtifactId(String name, int id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	public String toString() {
		return name + "#" + id;
	}
}
