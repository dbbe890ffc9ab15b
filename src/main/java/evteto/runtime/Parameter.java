package evteto.runtime;

/**
 * A parameter; as a parameter set its value is a typed array (e.g. all facts of a belief set).
 */
class Parameter implements IParameter, IParameterSet {

	private volatile Object value;

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public Object[] getValues() {
		return (Object[]) value;
	}
}
