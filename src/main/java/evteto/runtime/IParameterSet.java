package evteto.runtime;

public interface IParameterSet {
	/**
	 * The values, as an array of the set's declared class.
	 */
	Object[] getValues();
}
