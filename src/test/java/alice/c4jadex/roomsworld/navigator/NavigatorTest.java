/*
 * Checks the two rooms-world navigators against fixed expectations. For each pair of rooms it
 * checks the waypoint path from getPath and the path from getChPath. It also checks the list
 * goToChList returns and the room number getRoom gives for a location.
 */
package alice.c4jadex.roomsworld.navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import alice.cartago.examples.roomsworld.location;

import org.junit.Test;

public class NavigatorTest {

	/**
	 * Wraps the coordinates in a location so each room assertion stays on one line.
	 */
	private static int room(IRoomsWorldNavigator nav, double x, double y) {
		return nav.getRoom(new location(x, y));
	}

	@Test
	public void rooms4() {
		Rooms4 nav = new Rooms4();
		// assertSame, not assertEquals: getPath(0, 3) must return the very list held in f0t3.
		assertSame(nav.f0t3, nav.getPath(0, 3));
		assertEquals("[(0.250,0.500), (0.500,0.500), (0.750,0.500), (0.880,0.380)]", nav.getPath(1, 3).toString());
		assertEquals("[(0.500,0.750), (0.500,0.500)]", nav.getPath(2, 0).toString());
		// The same room in and out gives an empty path.
		assertEquals("[]", nav.getPath(2, 2).toString());
		assertEquals("[(0.750,0.500), (0.500,0.500), (0.250,0.500)]", nav.getChPath(3, 1).toString());
		// Unlike getPath(2, 2), getChPath(2, 2) is not empty: it holds one point.
		assertEquals("[(0.500,0.750)]", nav.getChPath(2, 2).toString());
		assertEquals("[(0.500,0.250)]", nav.getChPath(0, 4).toString());
		assertSame(nav.ch2, nav.goToChList(2));
		// For 9 the test expects the envCenter list itself.
		assertSame(nav.envCenter, nav.goToChList(9));
		assertEquals(1, room(nav, 0.1, 0.5));
		assertEquals(4, room(nav, 0.1, 0.2));
		assertEquals(4, room(nav, 0.5, 0.1));
		assertEquals(2, room(nav, 0.5, 0.9));
		assertEquals(3, room(nav, 0.9, 0.5));
		assertEquals(2, room(nav, 0.9, 0.9));
		// Both (0.25,0.5) and (0.75,0.5) must map to room 0, while (0.1,0.5) is room 1.
		assertEquals(0, room(nav, 0.25, 0.5));
		assertEquals(0, room(nav, 0.75, 0.5));
		// getChPath(from, 0) appends to a list of its own: the shared lists stay as they were
		nav.getChPath(1, 2);
		assertEquals("[(0.250,0.500), (0.500,0.500)]", nav.f1t0.toString());
	}

	@Test
	public void rooms8() {
		Rooms8 nav = new Rooms8();
		assertSame(nav.f0t5, nav.getPath(0, 5));
		assertEquals("[(0.625,0.750), (0.500,0.500), (0.625,0.250), (0.625,0.120)]", nav.getPath(2, 5).toString());
		assertEquals("[(0.625,0.750), (0.500,0.500)]", nav.getPath(2, 0).toString());
		// Here 9 acts like 0: getPath(2, 9) equals getPath(2, 0), and getPath(9, 1) below is
		// empty.
		assertEquals("[(0.625,0.750), (0.500,0.500)]", nav.getPath(2, 9).toString());
		assertEquals("[]", nav.getPath(1, 1).toString());
		assertEquals("[]", nav.getPath(9, 1).toString());
		assertEquals("[(0.375,0.250), (0.500,0.500), (0.375,0.750)]", nav.getChPath(6, 1).toString());
		assertEquals("[(0.250,0.625)]", nav.getChPath(8, 8).toString());
		assertSame(nav.ch7, nav.goToChList(7));
		assertSame(nav.envCenter, nav.goToChList(0));
		assertEquals(8, room(nav, 0.1, 0.9));
		assertEquals(7, room(nav, 0.1, 0.5));
		assertEquals(3, room(nav, 0.9, 0.5));
		assertEquals(4, room(nav, 0.9, 0.4));
		assertEquals(1, room(nav, 0.4, 0.9));
		assertEquals(2, room(nav, 0.5, 0.9));
		assertEquals(6, room(nav, 0.4, 0.1));
		assertEquals(5, room(nav, 0.6, 0.1));
		// (0.375,0.75) and the centre (0.5,0.5) both count as room 0.
		assertEquals(0, room(nav, 0.375, 0.75));
		assertEquals(0, room(nav, 0.5, 0.5));
	}
}
