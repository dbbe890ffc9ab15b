package evteto.runtime;

/**
 * A goal created by a plan; its parameters are made on first use.
 */
public interface IGoal {
	IParameter getParameter(String name);
}
