package evteto.runtime;

import static org.junit.Assert.fail;

import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.Workspace;

import evteto.adapter.standalone.Platform;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts scenarios as the standalone start does, from scenario lines and agent files.
 */
class Harness {

	/**
	 * Makes the scenario's artifacts (after removing those of an earlier test) and starts its
	 * agents.
	 */
	static List<Agent> start(String... scenario) throws Exception {
		Workspace.clear();
		return Platform.start(write(Arrays.asList(scenario)));
	}

	/**
	 * A shipped agent file (e.g. agents/walker.agent) edited: "-TEXT" drops its lines that begin
	 * with TEXT and the lines of plan class TEXT, any other edit is a line added.
	 */
	static String agentFile(String shipped, String... edits) throws Exception {
		List<String> lines = new ArrayList<String>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(Harness.class.getResourceAsStream("/" + shipped)))) {
			next: for (String line; (line = in.readLine()) != null;) {
				for (String edit : edits)
					if (edit.startsWith("-") && (line.startsWith(edit.substring(1)) || line.contains("." + edit.substring(1) + " ")))
						continue next;
				lines.add(line);
			}
		}
		for (String edit : edits)
			if (!edit.startsWith("-"))
				lines.add(edit);
		return write(lines);
	}

	/**
	 * An agent built from the lines of an agent file, not started.
	 */
	static Agent agent(String... lines) throws Exception {
		return new Agent("a", new StringReader(String.join("\n", lines)));
	}

	static void await(String what, BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.sleep(5))
			if (System.currentTimeMillis() > end)
				fail("timed out waiting: " + what);
	}

	static Object fact(Agent agent, String belief) {
		return agent.getBelief(belief).getFact();
	}

	/**
	 * Runs the goal on this thread as a plan's dispatchSubgoalAndWait does.
	 */
	static Element achieve(Agent agent, String type, Object... parameters) {
		Element goal = new Element(type);
		for (int i = 0; i < parameters.length; i += 2)
			goal.getParameter((String) parameters[i]).setValue(parameters[i + 1]);
		agent.achieve(goal);
		return goal;
	}

	/**
	 * What the artifact's operation signals back.
	 */
	static Perception use(String artifact, Object... op) throws Exception {
		List<Perception> got = new ArrayList<Perception>();
		Workspace.use(artifact, got::add, new Op((String) op[0], Arrays.copyOfRange(op, 1, op.length)));
		return got.isEmpty() ? null : got.get(0);
	}

	/**
	 * What the task prints on standard output.
	 */
	static String printed(Runnable task) {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			task.run();
		} finally {
			System.setOut(out);
		}
		return bytes.toString();
	}

	private static String write(List<String> lines) throws Exception {
		File file = File.createTempFile("evteto", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), lines);
		return file.getPath();
	}
}
