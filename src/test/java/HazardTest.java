/*
 * Checks which map codes kill the Dude and what they leave behind, that a vacuum patrols, how
 * bulls and balls score, and how the key and locks behave. Each test gets a fresh sketch from
 * Sketch.launch, writes a level with play, drives it with walkRight or frames, then inspects world
 * objects and score fields.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class HazardTest {
	Sketch app;

	@Before
	public void start() throws Exception {
		app = Sketch.launch();
	}

	/** Plays a row with the Dude on the left and walks him right for the given frames. */
	GravityDude.BaseObject walk(String row, int frames) throws Exception {
		// The floor row of code 21 lies under the given row, so the Dude walks on it.
		app.play(5, row, "21 21 21 21 21 21 21 21");
		app.walkRight(frames);
		return app.find(1);
	}

	boolean blank(processing.core.PImage img) {
		// A pixel at (5,5) with alpha 0 counts as the sprite having been cleared.
		return app.alpha(img.get(5, 5)) == 0;
	}

	@Test
	public void spikesALiveVacuumAndTheEvilBallKill() throws Exception {
		// The index also picks DudeDeadS i, so the i-th code must match the i-th death image.
		int[] spikes = { 31, 32, 33, 40 };
		for (int i = 0; i < spikes.length; i++) {
			GravityDude.BaseObject dude = walk("1 " + spikes[i], 10);
			assertTrue(dude.isDead() && app.playerIsDead && blank(dude.img));
			processing.core.PImage dead = app.loadImage("data/graphics/Dude/DudeDeadS" + i + ".png");
			assertEquals(dead.get(5, 5), app.find(spikes[i]).img.get(5, 5));
		}
		assertTrue(walk("1 66", 20).isDead());
		assertTrue(walk("1 51", 150).isDead());
		app.play(5, "1 51", "21 21 21 21 21 21 21 21");
		// The vacuum is marked dead before the walk, so any death would come from elsewhere.
		app.find(51).isDead = true;
		app.walkRight(150);
		assertFalse("a dead vacuum no longer kills", app.find(1).isDead());
	}

	@Test
	public void aVacuumPatrols83PxRightAndBack() throws Exception {
		app.play(5, "51");
		app.frames(83);
		assertEquals(83, app.find(51).getX(), 0);
		app.frames(10);
		assertTrue(app.find(51).getX() < 83);
	}

	@Test
	public void bullsScoreOnceAndBallsScoreThemOrKillVacuums() throws Exception {
		walk("1 41", 25);
		assertEquals(50, app.points);
		assertTrue(blank(app.find(41).img));
		walk("1 60", 20);
		assertTrue("the Dude pushes the ball", app.find(60).getX() > 28);
		// Ten frames let the top row fall onto the row below; 100 points is two 50-point bull
		// scores.
		app.play(5, "60 0 66 0 60", "41 0 41 0 51", "21 21 21 21 21 21 21");
		app.frames(10);
		assertEquals(100, app.points);
		assertTrue(app.find(51).isDead());
	}

	@Test
	public void theKeyOpensEveryLockAndAClosedLockBlocks() throws Exception {
		GravityDude.BaseObject dude = walk("1 0 71", 40);
		// Cells are 28 px wide, so the lock in column 2 starts at x 56; the Dude's right edge may
		// pass it by at most one 3 px step.
		assertTrue(dude.getX() + 28 <= 56 + 3);
		dude = walk("1 70 71 0 71", 60);
		// Row-major loading makes world[2] and world[3] the two locks after the Dude and the key.
		assertTrue(app.find(70).isDead() && app.world[2].isDead() && app.world[3].isDead());
		assertTrue(dude.getX() > 56);
	}
}
