/*
 * A value held under a name in a goal or event, read and written by plans.
 */
package evteto.runtime;

public interface IParameter {
	Object getValue();
	void setValue(Object value);
}
