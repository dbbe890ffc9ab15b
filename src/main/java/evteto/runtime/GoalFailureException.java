package evteto.runtime;

/**
 * Thrown to the plan that waits for a goal when the goal's plan fails.
 */
public class GoalFailureException extends RuntimeException {

	public GoalFailureException(String message, Throwable cause) {
		super(message, cause);
	}
}
