/*
 * Small stand-in for the outside library alice.cartago (not the library itself): the artifacts of
 * this process, by name.
 */
package alice.cartago;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public class Workspace {

	private static final Map<String, Artifact> ARTIFACTS = new ConcurrentHashMap<String, Artifact>();
	private static final AtomicInteger IDS = new AtomicInteger();

	/**
	 * Makes the artifact from its class (a subclass of Artifact) and its config.
	 */
	public static ArtifactId make(String name, String template, ArtifactConfig config) throws Exception {
		Artifact artifact = (Artifact) Class.forName(template).getDeclaredConstructor().newInstance();
		artifact.id = new ArtifactId(name, IDS.incrementAndGet());
		synchronized (artifact) {
			if (ARTIFACTS.putIfAbsent(name, artifact) != null)
				throw new IllegalStateException("artifact " + name + " exists");
			artifact.init(config);
		}
		return artifact.id;
	}

	/**
	 * The artifact's id, or null when there is no such artifact.
	 */
	public static ArtifactId lookup(String name) {
		Artifact artifact = ARTIFACTS.get(name);
		return artifact == null ? null : artifact.id;
	}

	/**
	 * Runs the operation; what it signals back goes to sensor (null: dropped).
	 */
	public static void use(String name, Consumer<Perception> sensor, Op op) throws Exception {
		get(name).use(sensor, op);
	}

	/**
	 * From now on the artifact's signals to its observers reach the agent through observer.
	 */
	public static void focus(String name, String agent, Consumer<Perception> observer) {
		get(name).focus(agent, observer);
	}

	public static void stopFocus(String name, String agent) {
		get(name).stopFocus(agent);
	}

	public static ArtifactProperty observeProperty(String name, String property) {
		return get(name).observeProperty(property);
	}

	/**
	 * Removes all artifacts; their ticks stop.
	 */
	public static void clear() {
		ARTIFACTS.clear();
	}

	private static Artifact get(String name) {
		Artifact artifact = ARTIFACTS.get(name);
		if (artifact == null)
			throw new IllegalArgumentException("no artifact " + name);
		return artifact;
	}
}
