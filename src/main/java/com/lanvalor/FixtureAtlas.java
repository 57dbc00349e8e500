package com.lanvalor;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * The static ground of a level, read from a plain text file (kept under the lvl.bin name the
 * levels hard-code). One command per line, '#' starts a comment:
 * "size W H" (units of the numbers below, default 66 54), "shape NAME" (the key passed to
 * createFixtures), "friction F" (default 0.2), "box x y w h" (lower-left corner, origin at the
 * level's lower-left) and "poly x1 y1 ... xn yn" (convex, 3..8 points, any winding).
 */
public class FixtureAtlas {

	private String path;
	private Map<String, Array<Part>> groups = new HashMap<String, Array<Part>>();

	// A box (x, y, w, h) or a polygon, stored as fractions of the file's size
	private static class Part {
		boolean box;
		float friction;
		float[] v;
		int line;
	}

	public FixtureAtlas(FileHandle file) {
		path = file.path();
		if (!file.exists())
			throw new GdxRuntimeException("Ground file not found: " + path);

		String[] lines = file.readString("UTF-8").split("\r?\n");
		float sizeW = 66, sizeH = 54, friction = 0.2f;
		Array<Part> group = null;

		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			int hash = line.indexOf('#');
			if (hash >= 0)
				line = line.substring(0, hash);
			line = line.trim();
			if (line.length() == 0)
				continue;
			String[] w = line.split("\\s+");
			try {
				if (w[0].equals("shape") && w.length == 2) {
					group = groups.get(w[1]);
					if (group == null) {
						group = new Array<Part>();
						groups.put(w[1], group);
					}
					continue;
				}
				float[] n = new float[w.length - 1];
				for (int j = 0; j < n.length; j++)
					n[j] = Float.parseFloat(w[j + 1]);

				if (w[0].equals("size") && n.length == 2 && n[0] > 0 && n[1] > 0) {
					sizeW = n[0];
					sizeH = n[1];
				} else if (w[0].equals("friction") && n.length == 1) {
					friction = n[0];
				} else if (group != null && (w[0].equals("box") && n.length == 4 && n[2] > 0.01f && n[3] > 0.01f
						|| w[0].equals("poly") && n.length >= 6 && n.length <= 16 && n.length % 2 == 0)) {
					Part part = new Part();
					part.box = w[0].equals("box");
					part.friction = friction;
					part.line = i + 1;
					for (int j = 0; j < n.length; j++)
						n[j] /= (j % 2 == 0) ? sizeW : sizeH;
					part.v = n;
					group.add(part);
				} else
					throw new NumberFormatException();
			} catch (NumberFormatException e) {
				throw new GdxRuntimeException("Bad line " + (i + 1) + " in " + path + ": " + lines[i]);
			}
		}
	}

	/**
	 * Adds the named group to the body, scaled to width x height. If the name is absent and the
	 * file holds only one group, that one is used. Body user data is left alone (null).
	 */
	public void createFixtures(Body body, String name, float width, float height) {
		Array<Part> parts = groups.get(name);
		if (parts == null && groups.size() == 1)
			parts = groups.values().iterator().next();
		if (parts == null)
			throw new GdxRuntimeException("No shape " + name + " in " + path);

		PolygonShape shape = new PolygonShape();
		FixtureDef fd = new FixtureDef();
		fd.shape = shape;
		fd.density = 0;
		fd.restitution = 0;

		for (Part part : parts) {
			float[] v = part.v;
			if (part.box) {
				shape.setAsBox(v[2] * width / 2, v[3] * height / 2,
						new Vector2((v[0] + v[2] / 2) * width, (v[1] + v[3] / 2) * height), 0);
			} else {
				float[] s = new float[v.length];
				for (int j = 0; j < v.length; j++)
					s[j] = v[j] * ((j % 2 == 0) ? width : height);
				// native Box2D aborts on degenerate polygons, so check them first
				if (!isValid(s)) {
					shape.dispose();
					throw new GdxRuntimeException("Degenerate polygon at line " + part.line + " in " + path);
				}
				shape.set(s);
			}
			fd.friction = part.friction;
			body.createFixture(fd);
		}
		shape.dispose();
	}

	// No two points closer than 0.01, and a non-zero area
	private static boolean isValid(float[] s) {
		float area = 0;
		for (int i = 0; i < s.length; i += 2) {
			for (int j = i + 2; j < s.length; j += 2)
				if (Vector2.dst(s[i], s[i + 1], s[j], s[j + 1]) < 0.01f)
					return false;
			int k = (i + 2) % s.length;
			area += s[i] * s[k + 1] - s[k] * s[i + 1];
		}
		return Math.abs(area) / 2 > 0.01f;
	}

}
