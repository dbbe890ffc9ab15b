package evteto.runtime;

import alice.c4jadex.CartagoBridge;

import java.io.BufferedReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The engine of one agent, built from its agent file: beliefs, the triggers of its plans and its
 * goals. Each triggered plan and each goal dispatched without waiting runs on a thread of its own;
 * a goal waited for runs on the waiting plan's thread. Goals no plan handles go to the bridge.
 *
 * Agent file, one entry a line ('#' starts a comment):
 *   belief NAME[=VALUE]              VALUE: text, Integer:n or Long:n
 *   beliefset NAME CLASS             CLASS: java.lang may be left out
 *   plan CLASS goal|event|belief NAME [PARAM=content | PARAM=each:BELIEFSET]
 *                                    belief: each write of a belief or belief set; content: the
 *                                    event's first content item; each: one run per fact, in turn
 *   store LABEL BELIEFSET            adds the first content item of each LABEL event to the set
 *   trace NAME                       prints each write of the belief or belief set
 *   goal TYPE [PARAM=VALUE ...]      initial goals, each after the one before has ended;
 *                                    VALUE may also be facts:BELIEFSET
 */
public class Agent implements IBeliefbase, IGoalbase {

	static final ThreadLocal<Agent> CURRENT = new ThreadLocal<Agent>();

	private record Trigger(String kind, String name, Class<?> type, String param, String source) {
	}

	final ReentrantLock lock = new ReentrantLock();
	private final String name;
	private final Map<String, Belief> beliefs = new HashMap<String, Belief>();
	private final List<Trigger> triggers = new ArrayList<Trigger>();
	private final Map<String, String> stores = new HashMap<String, String>();
	private final Set<String> traced = new HashSet<String>();
	private final List<String[]> initialGoals = new ArrayList<String[]>();
	private final Map<String, Element> goals = new ConcurrentHashMap<String, Element>();
	private final Set<String> active = ConcurrentHashMap.newKeySet();
	private final Map<String, Integer> writes = new HashMap<String, Integer>();
	private final Set<String> pending = new LinkedHashSet<String>();
	private int atomic;

	public Agent(String name, Reader definition) throws Exception {
		this.name = name;
		BufferedReader in = new BufferedReader(definition);
		for (String line; (line = in.readLine()) != null;) {
			String[] t = line.trim().split("\\s+");
			if (t[0].isEmpty() || t[0].startsWith("#"))
				continue;
			switch (t[0]) {
			case "belief":
				String[] b = t[1].split("=", 2);
				beliefs.put(b[0], new Belief(this, b[0], null, b.length > 1 ? value(b[1]) : null));
				break;
			case "beliefset":
				beliefs.put(t[1], new Belief(this, t[1], Class.forName(t[2].contains(".") ? t[2] : "java.lang." + t[2]), null));
				break;
			case "plan":
				String[] p = t.length > 4 ? t[4].split("=", 2) : new String[2];
				triggers.add(new Trigger(t[2], t[3], Class.forName(t[1]), p[0], p[1]));
				break;
			case "store":
				stores.put(t[1], t[2]);
				break;
			case "trace":
				traced.add(t[1]);
				break;
			case "goal":
				initialGoals.add(t);
				break;
			default:
				throw new IllegalArgumentException(name + ": unknown entry: " + line);
			}
		}
	}

	public String getName() {
		return name;
	}

	/**
	 * Dispatches the initial goals, in file order, each after the one before has ended.
	 */
	public void start() {
		spawn(() -> {
			for (String[] t : initialGoals) {
				Element goal = new Element(t[1]);
				for (int i = 2; i < t.length; i++) {
					String[] p = t[i].split("=", 2);
					goal.getParameter(p[0]).setValue(p[1].startsWith("facts:") ? getBeliefSet(p[1].substring(6)).getFacts() : value(p[1]));
				}
				goals.put(goal.type, goal);
				reportingFailure(() -> achieve(goal));
			}
		});
	}

	public IBelief getBelief(String name) {
		return belief(name);
	}

	public IBeliefSet getBeliefSet(String name) {
		return belief(name);
	}

	public IGoal getGoal(String type) {
		return goals.get(type);
	}

	/**
	 * An internal event, e.g. a signal of a focused artifact; item is its first content item.
	 */
	public void postEvent(String label, Object content, Object item) {
		Element event = new Element(label);
		event.getParameter("label").setValue(label);
		event.getParameter("content").setValue(content);
		spawn(() -> {
			String set = stores.get(label);
			if (set != null)
				belief(set).addFact(item);
			fire("event", label, event, item);
		});
	}

	void achieve(Element goal) {
		try {
			for (Trigger t : triggers)
				if (t.kind.equals("goal") && t.name.equals(goal.type)) {
					run(t, goal, null, null);
					return;
				}
			if (!CartagoBridge.achieve(this, goal.type, goal))
				throw new IllegalStateException("no plan for goal " + goal.type);
		} catch (GoalFailureException e) {
			throw e;
		} catch (Exception e) {
			throw new GoalFailureException("goal " + goal.type + " failed: " + e, e);
		}
	}

	void dispatch(Element goal, boolean topLevel) {
		if (topLevel) {
			if (!active.add(goal.type))
				return;
			goals.put(goal.type, goal);
		}
		spawn(() -> {
			try {
				reportingFailure(() -> achieve(goal));
			} finally {
				if (topLevel)
					active.remove(goal.type);
			}
		});
	}

	void written(String belief) {
		if (lock.isHeldByCurrentThread() && atomic > 0) {
			pending.add(belief);
			return;
		}
		if (traced.contains(belief)) {
			Belief b = belief(belief);
			System.out.println("[" + name + "] " + belief + " = " + (b.type == null ? b.getFact() : Arrays.toString(b.getFacts())));
		}
		synchronized (writes) {
			writes.merge(belief, 1, Integer::sum);
			writes.notifyAll();
		}
		fire("belief", belief, null, null);
	}

	void awaitWrite(String belief) throws InterruptedException {
		synchronized (writes) {
			Integer seen = writes.get(belief);
			while (Objects.equals(writes.get(belief), seen))
				writes.wait();
		}
	}

	void startAtomic() {
		lock.lock();
		atomic++;
	}

	void endAtomic() {
		List<String> written = new ArrayList<String>();
		if (--atomic == 0) {
			written.addAll(pending);
			pending.clear();
		}
		lock.unlock();
		for (String belief : written)
			written(belief);
	}

	private Belief belief(String name) {
		Belief b = beliefs.get(name);
		if (b == null)
			throw new IllegalArgumentException(this.name + " has no belief " + name);
		return b;
	}

	private void fire(String kind, String name, Element event, Object item) {
		for (Trigger t : triggers)
			if (t.kind.equals(kind) && t.name.equals(name))
				spawn(() -> reportingFailure(() -> run(t, null, event, item)));
	}

	private void run(Trigger t, Element goal, Element event, Object item) {
		Element scope = goal != null ? goal : new Element(null);
		if (t.source == null || !t.source.startsWith("each:")) {
			if ("content".equals(t.source))
				scope.getParameter(t.param).setValue(item);
			body(t, scope, event);
			return;
		}
		for (Object fact : belief(t.source.substring(5)).getFacts()) {
			scope.getParameter(t.param).setValue(fact);
			reportingFailure(() -> body(t, scope, event));
		}
	}

	private void body(Trigger t, Element scope, Element event) {
		Plan plan;
		Agent before = CURRENT.get();
		CURRENT.set(this);
		try {
			plan = (Plan) t.type.getDeclaredConstructor().newInstance();
			plan.scope = scope;
			plan.event = event;
			plan.body();
		} catch (InvocationTargetException e) {
			throw failure(t, e.getCause());
		} catch (Exception e) {
			throw failure(t, e);
		} finally {
			CURRENT.set(before);
		}
	}

	private GoalFailureException failure(Trigger t, Throwable cause) {
		String why = cause.getMessage() == null ? cause.toString() : cause.getMessage();
		return new GoalFailureException("plan " + t.type.getSimpleName() + " failed: " + why, cause);
	}

	/**
	 * Runs the task; its failure is reported on stderr and the agent goes on.
	 */
	private void reportingFailure(Runnable task) {
		try {
			task.run();
		} catch (GoalFailureException e) {
			System.err.println("[" + name + "] " + e.getMessage());
		}
	}

	private void spawn(Runnable task) {
		Thread thread = new Thread(task, name);
		thread.setDaemon(true);
		thread.start();
	}

	private static Object value(String text) {
		if (text.startsWith("Integer:"))
			return Integer.valueOf(text.substring(8));
		if (text.startsWith("Long:"))
			return Long.valueOf(text.substring(5));
		return text;
	}
}
