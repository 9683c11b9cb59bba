/*
 * Checks the setup and the title screen on a fresh sketch: window and image sizes, the font, and
 * that only space, s or S leave the title.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class StartTest {
	Sketch app;

	@Before
	public void start() throws Exception {
		app = Sketch.launch();
	}

	@Test
	public void setupLoadsTheScreensAndFontAndShowsTheTitle() {
		assertEquals(700, app.width);
		assertEquals(700, app.height);
		assertEquals(700, app.titleScreenImg.width);
		assertEquals(700, app.victoryScreenImg.height);
		assertNotNull(app.font);
		assertTrue(app.titleScreen);
		// The centre pixel shows the title image is drawn.
		assertEquals(app.titleScreenImg.get(350, 350), app.get(350, 350));
	}

	@Test
	public void spaceOrSLeavesTheTitleScreenAndAnotherKeyDoesNot() {
		app.press('x', 'X');
		assertTrue(app.titleScreen);
		for (char k : new char[] { ' ', 's', 'S' }) {
			app.titleScreen = true;
			app.press(k, k);
			assertFalse(app.titleScreen);
		}
		app.draw();
		// Once the title is left, draw paints gray 100 at (350, 50).
		assertEquals(app.color(100), app.get(350, 50));
		assertFalse(app.exited);
	}
}
