/*
 * Tests FixtureAtlas, which reads shapes from a text file and adds them to a body as fixtures
 * scaled to a requested size, and the errors it raises on bad or missing input.
 */
package com.lanvalor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.GdxRuntimeException;

class FixtureAtlasTest {
	private static FileHandle file(String text) throws Exception {
		File f = File.createTempFile("ground", ".bin");
		f.deleteOnExit();
		Files.writeString(f.toPath(), text);
		return new FileHandle(f);
	}

	@Test
	void groundIsScaledToTheLevelSize() throws Exception {
		World world = new World(new Vector2(0, -15), true);
		Body body = world.createBody(new BodyDef());
		// The file declares a 33 by 27 size and the call asks for 66 by 54, so every coordinate
		// doubles: the box becomes 0..66 by 0..2 and the triangle (0,2), (4,2), (0,6); the text
		// after # is not read as coordinates.
		new FixtureAtlas(file("size 33 27\nshape fore.png\nbox 0 0 33 1 # floor\npoly 0 1 2 1 0 3\n"))
				.createFixtures(body, "fore.png", 66, 54);
		assertEquals(2, body.getFixtureList().size);
		assertTrue(body.getFixtureList().get(0).testPoint(65.9f, 1.9f));
		assertFalse(body.getFixtureList().get(0).testPoint(33, 2.1f));
		assertTrue(body.getFixtureList().get(1).testPoint(0.5f, 2.5f));
		assertNull(body.getUserData());
		world.dispose();
	}

	@Test
	void errorsNameTheFile() throws Exception {
		FileHandle bad = file("shape a\nbox 1 2 x 4\n");
		GdxRuntimeException e = assertThrows(GdxRuntimeException.class, () -> new FixtureAtlas(bad));
		assertTrue(e.getMessage().contains(bad.path()) && e.getMessage().contains("line 2"));

		FileHandle missing = new FileHandle(new File("no/such/lvl.bin"));
		assertTrue(assertThrows(GdxRuntimeException.class, () -> new FixtureAtlas(missing)).getMessage().contains("no/such/lvl.bin"));

		FileHandle two = file("shape a\nbox 0 0 1 1\nshape b\nbox 0 0 1 1\n");
		World world = new World(new Vector2(), true);
		Body body = world.createBody(new BodyDef());
		// Asking for a shape the file lacks fails, and so does a polygon whose three points lie on
		// one line.
		assertThrows(GdxRuntimeException.class, () -> new FixtureAtlas(two).createFixtures(body, "c", 66, 54));
		FileHandle flat = file("shape a\npoly 0 0 1 0 2 0\n");
		assertThrows(GdxRuntimeException.class, () -> new FixtureAtlas(flat).createFixtures(body, "a", 66, 54));
		world.dispose();
	}
}
