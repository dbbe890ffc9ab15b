package alice.c4jadex.roomsworld.navigator;

import alice.cartago.examples.roomsworld.location;

import java.util.ArrayList;

public interface IRoomsWorldNavigator {	
	/**
 	 * Retrieves the path in the map to reach room "to" from room "from".
 	 * Needs specific tailoring in terms of map paths.
 	 * The operation returns a SEQUENCE OF LOCATIONS TO BE FOOTPRINTED in order to reach the last room.
 	 * e.g. {ch1, center} 
 	 * 
 	 * @param from the room I am departing from
 	 * @param to the room I need to reach
 	 */
	ArrayList<location> getPath(int from, int to);
	
	/**
 	 * Retrieves the path in the map to reach the channel of room "to" from room "from".
 	 * The operation returns a SEQUENCE OF LOCATIONS TO BE FOOTPRINTED.
 	 * e.g. CASE from=0, to=1 returns {ch1}, CASE from=0, to=2 returns {ch2}, CASE from = 3, to = 1 return {ch3, center, ch1}
 	 *
	 * @param from the room I am departing from
	 * @param to the room whose channel I need to reach
	 */
	ArrayList<location> getChPath(int from, int to);
	
	/**
	 * Returns the channel location of the given room; the implementations here return the center
	 * for any other number.
	 */
	location goToChList(int myRoom);
	
    /**
     * Returns the room containing the location, with 0 for the central area and the channel
     * points.
     */
    int getRoom(location myL);
}
