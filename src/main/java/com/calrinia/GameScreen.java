/*
 * Runs the in-game loop as a lazily created singleton screen. Each frame it advances the shared
 * Model's world and sprites unless the game is stopped, updates the camera toward targetCamera,
 * redraws the View and overlays a two-second fade from black. show() must run before render or
 * pause, because it picks the level music from the loading screen's level number and sets
 * targetCamera from the hero's body. pause() freezes play through the GameState stop flag that
 * render checks, and hands input to the model's pause stage.
 */
package com.calrinia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.selnorex.RenderUtil;
import com.brilador.GameState;
import com.lanvalor.Controller;
import com.lanvalor.InputHandler;
import com.lanvalor.Model;
import com.lanvalor.View;

public class GameScreen implements Screen {
	/**
	 * Shared instance, built on the first getInstance() call since the constructor is private.
	 */
	private static GameScreen instance;

	private Vector2 targetCamera;
	private Box2DDebugRenderer dbdraw;

	private int renderFreq = 0;
	private int RenderCoef = 20;

	/**
	 * Seconds accumulated by render and not reset by show(), so the fade plays from when this
	 * instance first renders.
	 */
	private float time = 0;
	private Color color = new Color();

	/**
	 * Screen size is captured once when the singleton is built; resize() is empty, so these fields
	 * keep the startup size.
	 */
	public final int width = Gdx.graphics.getWidth();
	public final int height = Gdx.graphics.getHeight();
	private Model model;
	private View view;
	private Music lvlDungeonSound;
	long idlvlDungeonSound;

	public Vector2 getTargetCamera() {
		return targetCamera;
	}

	public void setTargetCamera(Vector2 targetCamera) {
		this.targetCamera = targetCamera;
	}

	private GameScreen() {
		model = Model.getInstance();
		view = View.getInstance();
		// VSync is switched on once, when the singleton is created.
		Gdx.graphics.setVSync(true);
	}

	public Music getLvlDungeonSound() {
		return lvlDungeonSound;
	}

	public void setLvlDungeonSound(Music lvlDungeonSound) {
		this.lvlDungeonSound = lvlDungeonSound;
	}

	public static GameScreen getInstance() {
		if (instance == null)
			instance = new GameScreen();
		return instance;
	}

	@Override
	public void render(float delta) {
		// World and sprites advance only while the game is not stopped; pause() sets the flag and
		// show() clears it, while the camera update below still runs every frame.
		if (!GameState.isGameStoped())
		{
			model.updateWorld();
			model.updateSprite();
		}
		model.updateCamera(targetCamera);
		// the view is only redrawn every RenderCoef frames
		if (renderFreq++ % RenderCoef == 0) {
			view.render();
			renderFreq = 0;
		}

		// fade in from black during the first two seconds
		time += delta;
		if (time < 2f) {
			// Alpha falls linearly from 1 to 0 over two seconds: at time 0.5 it is 1 - 0.25 =
			// 0.75, and from 2 onward no overlay is drawn.
			color.set(0, 0, 0, 1 - time / 2f);
			// The projection is reset to window pixels so the rectangle covers the whole screen
			// whatever camera the View used.
			RenderUtil.getProjectionMatrix().setToOrtho2D(0f, 0f,
					Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			// Blending lets the translucent black darken the frame instead of replacing it, and is
			// switched off again right after the fill.
			Gdx.gl20.glEnable(GL20.GL_BLEND);
			RenderUtil.fillRectangle(0f, 0f, Gdx.graphics.getWidth(),
					Gdx.graphics.getHeight(), color);
			Gdx.gl20.glDisable(GL20.GL_BLEND);
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		// Music comes from the level number: up to 5 and 77 get dungeon music, 6 to 10 and 88 get
		// dwarf music, other values above 10 get forest music; e.g. 12 gives forest, 88 dwarf, 77
		// dungeon. A non-numeric level number makes parseInt throw.
		if (Integer.parseInt(Controller.getLoadingScreen().getLevelNum()) > 5
				&& Integer.parseInt(Controller.getLoadingScreen().getLevelNum()) != 77) {
			if (Integer.parseInt(Controller.getLoadingScreen().getLevelNum()) > 10
					&& Integer.parseInt(Controller.getLoadingScreen()
							.getLevelNum()) != 88) {
				lvlDungeonSound = Controller.getManager().get(
						"ForestMusic.ogg", Music.class);
			} else
				lvlDungeonSound = Controller.getManager().get("dwarf.ogg",
						Music.class);
		} else
			lvlDungeonSound = Controller.getManager().get("dungeonMusic.ogg",
					Music.class);
		if (GameState.isMusic()) {
			lvlDungeonSound.setLooping(true);
			lvlDungeonSound.play();
		}
		// The camera starts on the current hero's body position.
		targetCamera = model.getCurrentHero().getBody().getPosition();
		Gdx.input.setInputProcessor(InputHandler.getInstance());
		GameState.setGameStoped(false);
		Gdx.input.setCatchBackKey(true);
		// The debug renderer is created only on the first show().
		if (dbdraw == null) dbdraw = new Box2DDebugRenderer();
		// Ads are hidden while the game screen is shown, and hide() shows them again.
		Controller.getInstance().getAdHandler().showAdMob(false);
	}

	public View getView() {
		return view;
	}

	@Override
	public void hide() {
		Controller.getInstance().getAdHandler().showAdMob(true);
	}

	@Override
	public void pause() {
		// Music pauses in every case, and the pause stage's sound button is set to mirror the
		// current music setting.
		lvlDungeonSound.pause();
		if (GameState.isMusic()) {
			model.getBtnSound().setChecked(true);
		} else {
			model.getBtnSound().setChecked(false);
		}
		// Play is frozen and input moved to the pause stage only while the level is neither won
		// nor lost, so an end-of-level state keeps its own input.
		if (!GameState.isLevelCompleted() && !GameState.isLevelDefeat()) {
			view.setPauseFlag(true);
			GameState.setGameStoped(true);
			Gdx.input.setInputProcessor(model.getPauseStage());
		}
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
	}

	public Model getModel() {
		return model;

	}

}
