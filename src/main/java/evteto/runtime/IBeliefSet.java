package evteto.runtime;

public interface IBeliefSet {
	/**
	 * Adds the fact unless an equal one is there; each call is a write.
	 */
	void addFact(Object fact);
	void removeFact(Object fact);
	void removeFacts();
	/**
	 * The facts, as an array of the set's declared class.
	 */
	Object[] getFacts();
	int size();
	boolean containsFact(Object fact);
}
