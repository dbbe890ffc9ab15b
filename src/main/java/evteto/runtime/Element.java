package evteto.runtime;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A goal or an internal event: its type and named parameters, each made on first use.
 */
class Element implements IGoal, IEvent {

	final String type;
	private final Map<String, Parameter> parameters = new ConcurrentHashMap<String, Parameter>();

	Element(String type) {
		this.type = type;
	}

	public Parameter getParameter(String name) {
		return parameters.computeIfAbsent(name, n -> new Parameter());
	}
}
