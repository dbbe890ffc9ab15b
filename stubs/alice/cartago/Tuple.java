/*
 * Small stand-in for the outside library alice.cartago (not the library itself): the items of a
 * signal.
 */
package alice.cartago;

import java.util.Arrays;

public class Tuple {

	private final Object[] contents;

	public Tuple(Object... contents) {
		this.contents = contents;
	}

	public Object getContent(int i) {
		return contents[i];
	}

	public Object[] getContents() {
		return contents;
	}

	public String stringContent(int i) {
		return String.valueOf(contents[i]);
	}

	public String toString() {
		return Arrays.toString(contents);
	}
}
