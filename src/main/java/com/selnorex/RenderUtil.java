package com.selnorex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

/**
 * Draws flat, alpha-blended rectangles in screen pixels (the fades and dimming overlays) with its
 * own batch and a 1x1 white texture.
 */
public class RenderUtil {
	private static SpriteBatch batch;
	private static Texture white;
	private static Matrix4 projection;

	//one matrix for all overlays, screen pixels until a caller changes it
	public static Matrix4 getProjectionMatrix() {
		if (projection == null)
			projection = new Matrix4().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		return projection;
	}

	public static void fillRectangle(float x, float y, float width, float height, Color color) {
		if (batch == null) {
			batch = new SpriteBatch();
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			white = new Texture(pixmap);
			pixmap.dispose();
		}
		batch.setProjectionMatrix(getProjectionMatrix());
		batch.setColor(color);
		batch.begin();
		batch.draw(white, x, y, width, height);
		batch.end();
	}
}
