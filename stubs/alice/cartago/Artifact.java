/*
 * Small stand-in for the outside library alice.cartago (not the library itself): the base of the
 * example artifacts. An operation is a public method of the subclass, called by name through
 * Workspace; one operation (or tick) runs at a time.
 */
package alice.cartago;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public abstract class Artifact {

	ArtifactId id;
	private final Map<String, Consumer<Perception>> observers = new LinkedHashMap<String, Consumer<Perception>>();
	private final Map<String, ArtifactProperty> properties = new HashMap<String, ArtifactProperty>();
	private Consumer<Perception> callerSensor;

	/**
	 * Called once, when the artifact is made.
	 */
	protected void init(ArtifactConfig config) {
	}

	/**
	 * Called each period once startTicks ran, with the tick count from 1.
	 */
	protected void tick(int n) {
	}

	/**
	 * Called when an agent starts to observe the artifact.
	 */
	protected void focused(String agent) {
	}

	protected String getName() {
		return id.getName();
	}

	/**
	 * Signals to the sensor named by the agent whose operation is running (none: dropped).
	 */
	protected void signal(String label, Object... contents) {
		if (callerSensor != null)
			callerSensor.accept(new Perception(label, contents));
	}

	protected void signalObservers(String label, Object... contents) {
		for (Consumer<Perception> observer : new ArrayList<Consumer<Perception>>(observers.values()))
			observer.accept(new Perception(label, contents));
	}

	protected void signalObserver(String agent, String label, Object... contents) {
		Consumer<Perception> observer = observers.get(agent);
		if (observer != null)
			observer.accept(new Perception(label, contents));
	}

	protected void setProperty(String name, Object... values) {
		properties.put(name, new ArtifactProperty(values));
	}

	/**
	 * Calls tick every period ms for as long as the artifact stays in the workspace.
	 */
	protected void startTicks(long period) {
		Thread ticker = new Thread(() -> {
			try {
				for (int n = 1;; n++) {
					Thread.sleep(period);
					if (Workspace.lookup(getName()) != id)
						return;
					synchronized (this) {
						tick(n);
					}
				}
			} catch (InterruptedException e) {
			}
		}, getName());
		ticker.setDaemon(true);
		ticker.start();
	}

	synchronized void use(Consumer<Perception> sensor, Op op) throws Exception {
		for (Method m : getClass().getMethods())
			if (m.getName().equals(op.getName()) && m.getParameterCount() == op.getParamValues().length) {
				callerSensor = sensor;
				try {
					m.invoke(this, op.getParamValues());
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
				} finally {
					callerSensor = null;
				}
				return;
			}
		throw new IllegalArgumentException("no operation " + op.getName() + " on " + getName());
	}

	synchronized void focus(String agent, Consumer<Perception> observer) {
		observers.put(agent, observer);
		focused(agent);
	}

	synchronized void stopFocus(String agent) {
		observers.remove(agent);
	}

	synchronized ArtifactProperty observeProperty(String name) {
		return properties.get(name);
	}
}
