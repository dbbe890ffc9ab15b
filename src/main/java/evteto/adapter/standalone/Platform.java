package evteto.adapter.standalone;

import alice.cartago.ArtifactConfig;
import alice.cartago.Workspace;

import evteto.runtime.Agent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The standalone start: reads a scenario, makes its artifacts, starts its agents and runs until
 * stopped. Scenario file, one entry a line ('#' starts a comment):
 *   artifact NAME CLASS [KEY=VALUE ...]     the artifact's class and its ArtifactConfig
 *   agent NAME AGENTFILE
 * A file is read from the file system, else from the jar (its scenarios/ and agents/).
 */
public class Platform {

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: java -jar evteto.jar SCENARIO   (e.g. scenarios/walker.txt)");
			System.exit(2);
		}
		start(args[0]);
		Thread.currentThread().join();
	}

	/**
	 * Makes the scenario's artifacts, then starts its agents; returns them.
	 */
	public static List<Agent> start(String scenario) throws Exception {
		List<Agent> agents = new ArrayList<Agent>();
		try (BufferedReader in = open(scenario)) {
			for (String line; (line = in.readLine()) != null;) {
				String[] t = line.trim().split("\\s+");
				if (t[0].equals("artifact")) {
					Map<String, String> settings = new HashMap<String, String>();
					for (int i = 3; i < t.length; i++) {
						String[] setting = t[i].split("=", 2);
						settings.put(setting[0], setting[1]);
					}
					Workspace.make(t[1], t[2], new ArtifactConfig(settings));
				} else if (t[0].equals("agent")) {
					try (BufferedReader definition = open(t[2])) {
						agents.add(new Agent(t[1], definition));
					}
				} else if (!t[0].isEmpty() && !t[0].startsWith("#"))
					throw new IllegalArgumentException(scenario + ": unknown entry: " + line);
			}
		}
		for (Agent agent : agents)
			agent.start();
		return agents;
	}

	private static BufferedReader open(String name) throws IOException {
		InputStream in = new File(name).isFile() ? new FileInputStream(name) : Platform.class.getResourceAsStream("/" + name);
		if (in == null)
			throw new FileNotFoundException(name);
		return new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
	}
}
