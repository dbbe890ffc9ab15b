package evteto.runtime;

/**
 * A plan: its body runs when its trigger (a goal, an event or a belief write) comes. The agent
 * is known before the plan is built, so constructors and field initialisers may read beliefs.
 */
public abstract class Plan {

	private final Agent agent = Agent.CURRENT.get();
	/** The goal the plan handles, or a scope of its own; it holds the plan's parameters. */
	Element scope;
	Element event;

	public abstract void body();

	public IParameter getParameter(String name) {
		return scope.getParameter(name);
	}

	public IParameterSet getParameterSet(String name) {
		return scope.getParameter(name);
	}

	public IBeliefbase getBeliefbase() {
		return agent;
	}

	public IGoalbase getGoalbase() {
		return agent;
	}

	public String getAgentName() {
		return agent.getName();
	}

	public IGoal createGoal(String type) {
		return new Element(type);
	}

	/**
	 * Runs the goal's plan on this thread; throws GoalFailureException when it fails.
	 */
	public void dispatchSubgoalAndWait(IGoal goal) {
		agent.achieve((Element) goal);
	}

	/**
	 * Returns at once; the goal is handled on its own thread.
	 */
	public void dispatchSubgoal(IGoal goal) {
		agent.dispatch((Element) goal, false);
	}

	/**
	 * As dispatchSubgoal, and the goal is adopted in the goalbase; it is dropped while a
	 * top-level goal of its type is still being handled.
	 */
	public void dispatchTopLevelGoal(IGoal goal) {
		agent.dispatch((Element) goal, true);
	}

	public void fail() {
		throw new GoalFailureException("fail() called", null);
	}

	public IEvent getInitialEvent() {
		return event;
	}

	public void waitFor(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new GoalFailureException("interrupted", e);
		}
	}

	/**
	 * Returns after the next write of the belief (or belief set).
	 */
	public void waitForBeliefChange(String name) {
		try {
			agent.awaitWrite(name);
		} catch (InterruptedException e) {
			throw new GoalFailureException("interrupted", e);
		}
	}

	/**
	 * Until endAtomic, no other plan of the agent reads or writes beliefs; the triggers of the
	 * beliefs written in between fire once, at endAtomic.
	 */
	public void startAtomic() {
		agent.startAtomic();
	}

	public void endAtomic() {
		agent.endAtomic();
	}
}
