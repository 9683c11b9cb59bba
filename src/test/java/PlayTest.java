/*
 * Checks walking speed and blocking, the jump arc, and gravity turning with r and l on small
 * levels made through Sketch.play. Keys are fed to the handlers through press and release, and
 * frames advance with frames.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class PlayTest {
	Sketch app;

	@Before
	public void start() throws Exception {
		app = Sketch.launch();
	}

	@Test
	public void theDudeWalksUpTo3PxAFrameUntilABlockPushesHimBack() throws Exception {
		// The block in column 4 starts at x 112; the Dude is 28 px wide, so his right edge must
		// stay at or left of it.
		app.play(5, "1 0 0 0 21", "21 21 21 21 21");
		GravityDude.BaseObject dude = app.find(1);
		app.press((char) app.CODED, app.RIGHT);
		float x = dude.getX();
		for (int i = 0; i < 60; i++) {
			app.frames(1);
			assertTrue(Math.abs(dude.getX() - x) <= 3);
			x = dude.getX();
			assertTrue("stopped by the block", x + 28 <= 112);
		}
		assertTrue(x > 60);
		app.release((char) app.CODED, app.RIGHT);
		app.press((char) app.CODED, app.LEFT);
		app.frames(10);
		assertTrue(dude.getX() < x);
	}

	@Test
	public void aJumpRisesForAbout500msThenFallsBack() throws Exception {
		// The Dude stands in row 4, so y 112, directly on the floor in row 5.
		app.play(5, "0", "0", "0", "0", "1", "21");
		GravityDude.BaseObject dude = app.find(1);
		app.press('j', 'J');
		app.frames(2);
		app.release('j', 'J');
		app.frames(20);
		// Above 72 means a rise of more than 40 px from 112.
		assertTrue(dude.getY() < 112 - 40);
		app.frames(60);
		// After the fall he is back at 112, within 3 px.
		assertEquals(112, dude.getY(), 3);
	}

	@Test
	public void rAndLTurnGravityAndItLastsUntilAJumpEnds() throws Exception {
		app.play(5, "0", "0 0 1", "21 21 21 21 21");
		GravityDude.BaseObject dude = app.find(1);
		// From DOWN, r turns gravity to LEFT and a second press turns it to UP.
		app.press('r', 'R');
		assertEquals(GravityDude.GRAV_LEFT, app.grav.getGravDir());
		app.frames(5);
		assertEquals(GravityDude.GRAV_LEFT, app.grav.getGravDir());
		assertTrue("falls left", dude.getX() < 56 - 10);
		app.press('R', 'R');
		assertEquals(GravityDude.GRAV_UP, app.grav.getGravDir());
		char[] keys = { 'l', 'L', 'l' };
		// From UP, each l press steps to LEFT, then DOWN, then RIGHT.
		int[] turns = { GravityDude.GRAV_LEFT, GravityDude.GRAV_DOWN, GravityDude.GRAV_RIGHT };
		for (int i = 0; i < keys.length; i++) {
			app.press(keys[i], 'L');
			assertEquals(turns[i], app.grav.getGravDir());
		}
		app.press('j', 'J');
		app.frames(2);
		app.release('j', 'J');
		app.frames(40);
		// Once the jump has ended, gravity is back to DOWN.
		assertEquals(GravityDude.GRAV_DOWN, app.grav.getGravDir());
	}
}
