import java.io.File;
import java.nio.file.Files;
import processing.core.PApplet;

/**
 * The real sketch, started with PApplet.runSketch as main() starts it, then held still with
 * noLoop() so that a test runs its frames and key handlers itself.
 */
class Sketch extends GravityDude {
	boolean exited;

	static Sketch launch() throws Exception {
		Sketch app = new Sketch();
		PApplet.runSketch(new String[] { "GravityDude" }, app);
		while (app.frameCount < 2) Thread.sleep(10);
		app.noLoop();
		Thread.sleep(100);
		// level files of a test's own are read from here before the shipped ones
		app.sketchPath = Files.createTempDirectory("gravitydude").toString();
		return app;
	}

	public void exit() {
		exited = true;
	}

	void press(char k, int code) {
		key = k;
		keyCode = code;
		keyPressed();
	}

	void release(char k, int code) {
		key = k;
		keyCode = code;
		keyReleased();
	}

	void frames(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			draw();
			Thread.sleep(16);
		}
	}

	/** Holds Right for n frames. */
	void walkRight(int n) throws InterruptedException {
		press((char) CODED, RIGHT);
		frames(n);
		release((char) CODED, RIGHT);
	}

	/** Writes rows of map codes, padded with 0 to 25 columns, as level n, and plays it. */
	void play(int n, String... rows) throws Exception {
		StringBuilder text = new StringBuilder();
		for (String row : rows) {
			text.append(row).append(' ');
			for (int i = row.split(" ").length; i < mapWidth; i++) text.append("0 ");
			text.append('\n');
		}
		File file = new File(sketchPath, LEVELFILES + n + FILEEXTENSION);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.toString().getBytes());
		currentLevel = n;
		titleScreen = false;
		resetWorld();
		loadMap();
	}

	/** The first object of the given type in the world. */
	BaseObject find(int objectType) {
		for (int i = 0; i < objectsInGame; i++)
			if (world[i].getObjectType() == objectType) return world[i];
		return null;
	}
}
