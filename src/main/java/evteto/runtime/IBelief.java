package evteto.runtime;

public interface IBelief {
	Object getFact();
	/**
	 * Each call is a write: plans triggered by this belief run.
	 */
	void setFact(Object fact);
}
