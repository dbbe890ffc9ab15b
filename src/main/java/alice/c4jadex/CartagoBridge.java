package alice.c4jadex;

import alice.cartago.ArtifactConfig;
import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.Workspace;

import evteto.runtime.Agent;
import evteto.runtime.GoalFailureException;
import evteto.runtime.IGoal;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.regex.Pattern;

/**
 * The goals every agent acts on artifacts with: lookup, make, use, sense, focus, stop_focus and
 * observe_property. The engine hands them here when no plan of the agent handles them. Sensors
 * belong to an agent; a percept waits on its sensor until a sense takes it.
 */
public class CartagoBridge {

	private static final Map<Agent, Map<String, LinkedList<Perception>>> SENSORS = new ConcurrentHashMap<Agent, Map<String, LinkedList<Perception>>>();

	/**
	 * Achieves the goal when it is a bridge goal; false when it is not.
	 */
	public static boolean achieve(Agent agent, String type, IGoal goal) throws Exception {
		String aName = (String) goal.getParameter("artifact_name").getValue();
		Object sensorName = goal.getParameter("sensor_name").getValue();
		switch (type) {
		case "lookup":
			goal.getParameter("aid").setValue(Workspace.lookup(aName));
			return true;
		case "make":
			goal.getParameter("aid").setValue(Workspace.make(aName, (String) goal.getParameter("artifact_template").getValue(),
					(ArtifactConfig) goal.getParameter("artifact_config").getValue()));
			return true;
		case "use":
			Workspace.use(aName, sensorName == null ? null : sensor(agent, sensorName), (Op) goal.getParameter("op").getValue());
			return true;
		case "sense":
			goal.getParameter("percept").setValue(sense(agent, sensorName, (String) goal.getParameter("filter").getValue(),
					(Number) goal.getParameter("timeout").getValue()));
			return true;
		case "focus":
			// without a sensor, signals become internal events that trigger plans by label
			Workspace.focus(aName, agent.getName(), sensorName != null ? sensor(agent, sensorName)
					: p -> agent.postEvent(p.getLabel(), p, p.getContents().length > 0 ? p.getContent(0) : null));
			return true;
		case "stop_focus":
			Workspace.stopFocus(aName, agent.getName());
			return true;
		case "observe_property":
			goal.getParameter("value").setValue(Workspace.observeProperty(aName, (String) goal.getParameter("property").getValue()));
			return true;
		}
		return false;
	}

	/**
	 * Takes the first percept on the sensor whose label matches the filter (a regular
	 * expression), waiting for one at most timeout ms (none: for ever).
	 */
	private static Perception sense(Agent agent, Object sensorName, String filter, Number timeout) throws InterruptedException {
		LinkedList<Perception> percepts = percepts(agent, sensorName);
		Pattern pattern = Pattern.compile(filter);
		long end = timeout == null ? Long.MAX_VALUE : System.currentTimeMillis() + timeout.longValue();
		synchronized (percepts) {
			while (true) {
				for (Iterator<Perception> it = percepts.iterator(); it.hasNext();) {
					Perception p = it.next();
					if (pattern.matcher(p.getLabel()).matches()) {
						it.remove();
						return p;
					}
				}
				long left = end - System.currentTimeMillis();
				if (left <= 0)
					throw new GoalFailureException("sense " + filter + ": nothing in " + timeout + " ms", null);
				percepts.wait(left);
			}
		}
	}

	private static Consumer<Perception> sensor(Agent agent, Object sensorName) {
		LinkedList<Perception> percepts = percepts(agent, sensorName);
		return p -> {
			synchronized (percepts) {
				percepts.add(p);
				percepts.notifyAll();
			}
		};
	}

	private static LinkedList<Perception> percepts(Agent agent, Object sensorName) {
		return SENSORS.computeIfAbsent(agent, a -> new ConcurrentHashMap<String, LinkedList<Perception>>())
				.computeIfAbsent(String.valueOf(sensorName), n -> new LinkedList<Perception>());
	}
}
