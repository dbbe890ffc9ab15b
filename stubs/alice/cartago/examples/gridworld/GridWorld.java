/*
 * Small stand-in for the example environment alice.cartago.examples.gridworld (not the original):
 * a width x height grid with agents, resources, obstacles and food, all from the ArtifactConfig:
 *   width=W height=H period=MS agents=NAME:X,Y;...  resources=X,Y,VALUE[,TICK];...
 *   obstacles=X,Y;...  food=X,Y;...
 * A resource with a TICK appears at that tick. Observers get tick(n) each period, and
 * resource(Resource) and food(WorldObject) for each item when they focus and when one appears.
 */
package alice.cartago.examples.gridworld;

import alice.cartago.Artifact;
import alice.cartago.ArtifactConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GridWorld extends Artifact {

	private int width;
	private int height;
	private final Map<String, location> starts = new HashMap<String, location>();
	private final Map<String, location> cells = new HashMap<String, location>();
	private final List<Resource> resources = new ArrayList<Resource>();
	private final Map<Resource, Integer> coming = new LinkedHashMap<Resource, Integer>();
	private final List<location> obstacles = new ArrayList<location>();
	private final List<WorldObject> food = new ArrayList<WorldObject>();

	protected void init(ArtifactConfig config) {
		width = Integer.parseInt(config.get("width", "10"));
		height = Integer.parseInt(config.get("height", "10"));
		for (String[] a : config.getItems("agents"))
			starts.put(a[0], at(Integer.parseInt(a[1]), Integer.parseInt(a[2])));
		for (String[] r : config.getItems("resources")) {
			Resource res = resource(at(Integer.parseInt(r[0]), Integer.parseInt(r[1])), Integer.parseInt(r[2]));
			coming.put(res, r.length > 3 ? Integer.parseInt(r[3]) : 0);
		}
		for (String[] o : config.getItems("obstacles"))
			obstacles.add(at(Integer.parseInt(o[0]), Integer.parseInt(o[1])));
		for (String[] f : config.getItems("food"))
			food.add(new WorldObject(at(Integer.parseInt(f[0]), Integer.parseInt(f[1]))));
		tick(0);
		startTicks(Long.parseLong(config.get("period", "1000")));
	}

	/**
	 * Puts the agent on its start cell: joined(W, H, x, y).
	 */
	public void join(String ag) {
		location start = starts.get(ag);
		if (start == null)
			throw new IllegalArgumentException(ag + " has no start cell on " + getName());
		cells.put(ag, start);
		System.out.println("[" + getName() + "] " + ag + " joined at " + start);
		signal("joined", width, height, start.x, start.y);
	}

	/**
	 * moved-AG(x, y), or fail when the cell is off the grid, not next to the agent, taken or an
	 * obstacle; an obstacle also sends the mover obstacle(location).
	 */
	public void move(String ag, int x, int y) {
		location from = cells.get(ag);
		location to = at(x, y);
		if (from == null || x < 0 || x >= width || y < 0 || y >= height
				|| Math.max(Math.abs(x - from.x), Math.abs(y - from.y)) != 1 || find(cells.values(), to) != null) {
			signal("fail");
		} else if (find(obstacles, to) != null) {
			signalObserver(ag, "obstacle", to);
			signal("fail");
		} else {
			cells.put(ag, to);
			signal("moved-" + ag, x, y);
		}
	}

	public void eat(String ag, Resource res) {
		take(ag, res, ag + "_eaten");
	}

	public void reset_agent(String ag) {
		location start = starts.get(ag);
		if (start == null)
			throw new IllegalArgumentException(ag + " has no start cell on " + getName());
		cells.put(ag, start);
		signal(ag + "_reset", start.x, start.y);
	}

	/**
	 * Observers get obstacle_removed(location) when an obstacle was there.
	 */
	public void removeObstacle(String ag, int x, int y) {
		location obstacle = find(obstacles, at(x, y));
		if (obstacle != null) {
			obstacles.remove(obstacle);
			System.out.println("[" + getName() + "] " + ag + " removed the obstacle at " + obstacle);
			signalObservers("obstacle_removed", obstacle);
		}
	}

	/**
	 * The agent takes the resource when it stands on it; the label's item is the agent's cell
	 * then, else a cell off the grid.
	 */
	protected void take(String ag, Resource res, String label) {
		location here = cells.get(ag);
		boolean taken = here != null && here.isEqual(res.getLocation()) && resources.remove(res);
		if (taken)
			System.out.println("[" + getName() + "] " + ag + " took " + res);
		signal(label, taken ? here : at(-1, -1));
	}

	protected location at(int x, int y) {
		return new location(x, y);
	}

	protected Resource resource(location loc, int value) {
		return new Resource(loc, value);
	}

	protected void tick(int n) {
		for (Iterator<Map.Entry<Resource, Integer>> it = coming.entrySet().iterator(); it.hasNext();) {
			Map.Entry<Resource, Integer> next = it.next();
			if (next.getValue() <= n) {
				it.remove();
				resources.add(next.getKey());
				signalObservers("resource", next.getKey());
			}
		}
		if (n > 0)
			signalObservers("tick", n);
	}

	protected void focused(String ag) {
		for (Resource res : resources)
			signalObserver(ag, "resource", res);
		for (WorldObject f : food)
			signalObserver(ag, "food", f);
	}

	private static location find(Iterable<location> cells, location cell) {
		for (location l : cells)
			if (l.isEqual(cell))
				return l;
		return null;
	}
}
