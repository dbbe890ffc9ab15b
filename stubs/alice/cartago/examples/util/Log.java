/*
 * Small stand-in for the example artifacts log1..logN (not the originals): a room's log, whose
 * property lastnote (an Integer) holds the last note put on it.
 */
package alice.cartago.examples.util;

import alice.cartago.Artifact;
import alice.cartago.ArtifactConfig;

public class Log extends Artifact {

	protected void init(ArtifactConfig config) {
		setProperty("lastnote", 0);
	}

	public void putNote(Long note) {
		System.out.println("[" + getName() + "] note " + note);
		setProperty("lastnote", note.intValue());
	}
}
