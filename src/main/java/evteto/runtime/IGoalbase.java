package evteto.runtime;

public interface IGoalbase {
	/**
	 * The last top-level goal of the given type that the agent adopted, or null.
	 */
	IGoal getGoal(String type);
}
