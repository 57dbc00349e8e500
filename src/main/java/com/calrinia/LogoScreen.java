package com.calrinia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.selnorex.RenderUtil;
import com.lanvalor.Controller;

/**
 * First screen: shown while Controller loads the assets, with a bar for the loading progress.
 * It draws nothing from the manager and switches to the menu once Controller has built it.
 */
public class LogoScreen extends ScreenAdapter {
	private Color color = new Color(1f, 1f, 0f, 1f);

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0f, 0f, 0.2f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		RenderUtil.fillRectangle(Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() / 2 - 5,
				Gdx.graphics.getWidth() / 2 * Controller.getManager().getProgress(), 10, color);
		// the menu exists only after every asset is loaded
		if (Controller.getMenuScreen() != null)
			Controller.getInstance().setScreen(Controller.getMenuScreen());
	}
}
