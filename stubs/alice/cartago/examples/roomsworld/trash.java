/*
 * Small stand-in for the example environment alice.cartago.examples.roomsworld (not the
 * original): a trash item, in a room.
 */
package alice.cartago.examples.roomsworld;

public class trash {

	private final location loc;
	final int room;

	public trash(location loc, int room) {
		this.loc = loc;
		this.room = room;
	}

	public location getLocation() {
		return loc;
	}

	public String toString() {
		return "trash" + loc + " in room " + room;
	}
}
