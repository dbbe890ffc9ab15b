/*
 * Small stand-in for the outside library alice.cartago (not the library itself): the settings an
 * artifact is made with, by name (in a scenario file: key=value after the artifact's class).
 */
package alice.cartago;

import java.util.HashMap;
import java.util.Map;

public class ArtifactConfig {

	private final Map<String, String> settings = new HashMap<String, String>();

	public ArtifactConfig() {
	}

	public ArtifactConfig(Map<String, String> settings) {
		this.settings.putAll(settings);
	}

	/**
	 * The setting, or the given default when the config has none.
	 */
	public String get(String key, String otherwise) {
		return settings.getOrDefault(key, otherwise);
	}
}
