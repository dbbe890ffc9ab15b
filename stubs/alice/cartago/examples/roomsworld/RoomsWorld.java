/*
 * Small stand-in for the example environment alice.cartago.examples.roomsworld (not the
 * original): rooms in the unit square, numbered as the navigators number them, with trash items,
 * all from the ArtifactConfig:
 *   rooms=N start=X,Y trash=ROOM:X,Y;...
 */
package alice.cartago.examples.roomsworld;

import alice.cartago.Artifact;
import alice.cartago.ArtifactConfig;

import java.util.ArrayList;
import java.util.List;

public class RoomsWorld extends Artifact {

	private int rooms;
	private location start;
	private final List<trash> trashes = new ArrayList<trash>();

	protected void init(ArtifactConfig config) {
		rooms = Integer.parseInt(config.get("rooms", "8"));
		String[] s = config.get("start", "0.5,0.5").split(",");
		start = new location(Double.parseDouble(s[0]), Double.parseDouble(s[1]));
		for (String[] t : config.getItems("trash"))
			trashes.add(new trash(new location(Double.parseDouble(t[1]), Double.parseDouble(t[2])), Integer.parseInt(t[0])));
	}

	public void join(String ag) {
		signal("joined", start);
	}

	public void getNRooms() {
		signal("n_rooms", rooms);
	}

	public void move(String ag, location loc) {
		signal("movedin" + loc.signalling(), loc);
	}

	/**
	 * AGvision(Vision) of room i+1.
	 */
	public void getVision(String ag, int i) {
		ArrayList<trash> seen = new ArrayList<trash>();
		for (trash t : trashes)
			if (t.room == i + 1)
				seen.add(t);
		signal(ag + "vision", new Vision(seen));
	}

	/**
	 * AGcleaned, or fail when no trash is there.
	 */
	public void clean(String ag, double x, double y) {
		location here = new location(x, y);
		for (trash t : trashes)
			if (t.getLocation().isEqual(here)) {
				trashes.remove(t);
				System.out.println("[" + getName() + "] " + ag + " cleaned " + t + ", trash left: " + trashes.size());
				signal(ag + "cleaned");
				return;
			}
		signal("fail");
	}
}
