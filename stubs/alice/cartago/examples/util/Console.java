/*
 * Small stand-in for the example artifacts io and console_gui (not the originals): prints what
 * agents send it, one line each.
 */
package alice.cartago.examples.util;

import alice.cartago.Artifact;

public class Console extends Artifact {

	public void print(String msg) {
		println(msg);
	}

	public void println(String msg) {
		System.out.println(getName() + "> " + msg);
	}
}
