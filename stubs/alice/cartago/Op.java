/*
 * Small stand-in for the outside library alice.cartago (not the library itself): an operation
 * request, its name and arguments.
 */
package alice.cartago;

public class Op {

	private final String name;
	private final Object[] params;

	public Op(String name, Object... params) {
		this.name = name;
		this.params = params;
	}

	public String getName() {
		return name;
	}

	public Object[] getParamValues() {
		return params;
	}
}
