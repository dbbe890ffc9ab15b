/*
 * Small stand-in for the outside library alice.cartago (not the library itself): the settings an
 * artifact is made with, by name (in a scenario file: key=value after the artifact's class).
 */
package alice.cartago;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

	/**
	 * A list setting, items split by ';' and their fields by ':' or ',' (e.g. w1:0,0;w2:5,4).
	 */
	public List<String[]> getItems(String key) {
		List<String[]> items = new ArrayList<String[]>();
		for (String item : get(key, "").split(";"))
			if (!item.isEmpty())
				items.add(item.split("[:,]"));
		return items;
	}
}
