/*
 * Checks how a level file becomes world objects and how levels change. Restart, a door, and a door
 * on the last level are tested. Each test writes its levels through Sketch.play, which loads them
 * over a fresh world. It then reads the counters and points fields.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class LevelTest {
	Sketch app;

	@Before
	public void start() throws Exception {
		app = Sketch.launch();
	}

	@Test
	public void eachCodeMakesItsObjectAtItsCellAndUnknownCodesLeaveItEmpty() throws Exception {
		assertEquals(56f, app.find(1).getX(), 0);	// level 0, loaded by setup
		assertEquals(644f, app.find(1).getY(), 0);
		app.play(5, "1 0 99 21", "30 10 20");
		assertEquals(5, app.objectsInGame);
		// Each entry is {type, x, y} in 28 px cells and row-major order: code 99 makes nothing,
		// and codes 30 and 20 make types 21 and 10, so a code need not equal its type.
		int[][] expected = { { 1, 0, 0 }, { 21, 84, 0 }, { 21, 0, 28 }, { 10, 28, 28 }, { 10, 56, 28 } };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i][0], app.world[i].getObjectType());
			assertEquals(expected[i][1], app.world[i].getX(), 0);
			assertEquals(expected[i][2], app.world[i].getY(), 0);
		}
	}

	@Test
	public void restartReloadsTheLevelAndDropsOnlyItsPoints() throws Exception {
		// The banked total is preset so that the test can show a restart leaves it alone.
		app.totalPoints = 100;
		app.play(5, "1 41", "21 21 21");
		app.walkRight(20);
		assertEquals(50, app.points);
		// Space restarts: level points return to 0, the Dude returns to x 0 and the bull is
		// uneaten again.
		app.press(' ', ' ');
		assertEquals(0, app.points);
		assertEquals(100, app.totalPoints);
		assertEquals(0f, app.find(1).getX(), 0);
		assertFalse(app.find(41).eaten);
	}

	@Test
	public void aDoorBanksThePointsAndLoadsTheNextLevel() throws Exception {
		// Level 7 is written first so the door on level 6 has a next level to load; it holds only
		// the Dude, hence one object.
		app.play(7, "0 0 1");
		app.play(6, "1 10", "21 21 21");
		app.points = 30;
		app.walkRight(15);
		assertEquals(7, app.currentLevel);
		assertEquals(30, app.totalPoints);
		assertEquals(0, app.points);
		assertEquals(1, app.objectsInGame);
	}

	@Test
	public void aDoorOnTheLastLevelShowsTheScoreAndSpaceThenExits() throws Exception {
		// Level 8 is played as the last level, so its door ends the game.
		app.totalPoints = 70;
		app.play(8, "1 10", "21 21 21");
		app.walkRight(15);
		assertTrue(app.gameOver);
		app.draw();
		assertEquals(app.victoryScreenImg.get(600, 600), app.get(600, 600));
		boolean text = false;
		// Any pixel differing from the victory image in this strip counts as the written score.
		for (int x = 200; x < 300; x++)
			text |= app.get(x, 40) != app.victoryScreenImg.get(x, 40);
		assertTrue("Score is written", text);
		assertFalse(app.exited);
		app.press('s', 's');
		assertTrue(app.exited);
	}
}
