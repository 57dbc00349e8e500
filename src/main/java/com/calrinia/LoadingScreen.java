/*
 * Shows a splash while the shared asset manager loads level assets, then builds the chosen level
 * and switches to GameScreen. show() queues textures and music, picking the set from the number in
 * progres.txt and adding the level's foreground image, while render() draws the splash and calls
 * the manager's update() each frame until loading is done. levelNum, set by callers before the
 * screen is shown, selects the Level class. When it contains "16", the screen instead shows the
 * final image, plays the ending sound and never hands off to the game.
 */
package com.calrinia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brilador.Level1;
import com.brilador.Level10;
import com.brilador.Level11;
import com.brilador.Level12;
import com.brilador.Level13;
import com.brilador.Level14;
import com.brilador.Level15;
import com.brilador.Level2;
import com.brilador.Level3;
import com.brilador.Level4;
import com.brilador.Level5;
import com.brilador.Level6;
import com.brilador.Level7;
import com.brilador.Level8;
import com.brilador.Level9;
import com.brilador.LevelB1;
import com.brilador.LevelB2;
import com.brilador.LevelB3;
import com.lanvalor.Controller;
import com.lanvalor.Model;
import com.lanvalor.SoundLoader;

public class LoadingScreen implements Screen, InputProcessor {
	private static LoadingScreen instance;
	/**
	 * Frames rendered since show(); the handoff waits until this is nonzero, so at least one
	 * splash frame is drawn.
	 */
	private byte countOfCycle = 0;
	/**
	 * Level id kept as text and matched against string literals in render; defaults to "1".
	 */
	private String levelNum = "1";
	private Texture logo;
	private Texture finalTexture;

	private LoadingScreen() {
	}

	public String getLevelNum() {
		return levelNum;
	}

	public void setLevelNum(String levelNum) {
		this.levelNum = levelNum;
	}

	/**
	 * Field initializers run on the first getInstance(), so Gdx must already be set up by then.
	 */
	private SpriteBatch spriteBatch = new SpriteBatch();
	/**
	 * Local progress file holding a level number as text; show() parses it with Integer.parseInt,
	 * which throws on anything else.
	 */
	private FileHandle handleProgres = Gdx.files.local("progres.txt");

	public static LoadingScreen getInstance() {
		if (instance == null)
			instance = new LoadingScreen();
		return instance;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0f, 0f, 0.2f, 1f);
		Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);
		spriteBatch.getProjectionMatrix().setToOrtho2D(0f, 0f,
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		spriteBatch.begin();
		// The 38x66 region at the sheet's origin is stretched over the whole window as the
		// backdrop.
		spriteBatch.draw(new TextureRegion(logo, 0, 0, 38, 66), 0f, 0f,
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// level "16" is the ending screen
		if (levelNum.contains("16"))
		{
			
			// On windows at least 800 wide the 800x480 final image is centered at native size,
			// e.g. on 1280x720 its corner is at (240, 120); narrower windows get it stretched to
			// fill.
			if (Gdx.graphics.getWidth() >= 800)
				spriteBatch
						.draw(new TextureRegion(finalTexture, 0, 0, 800, 480),
								Gdx.graphics.getWidth() / 2 - 400, Gdx.graphics
										.getHeight() / 2 - 240, 800, 480);
			else
			{
				spriteBatch.draw(new TextureRegion(finalTexture, 0, 0, 800, 480),
						0f, 0f, Gdx.graphics
								.getWidth(), Gdx.graphics
								.getHeight());
			}
		}
		else
			spriteBatch.draw(new TextureRegion(logo, 40, 0, 291, 66), Gdx.graphics.getWidth()/2 - 145,
					Gdx.graphics.getHeight()/2 - 33, 291, 66);
		// Otherwise the 291x66 logo region is centered at native size, half its width and height
		// back from the middle.
		spriteBatch.end();
		// update() is evaluated first, so loading advances every frame, including on the ending
		// screen. The handoff also needs one frame already drawn and a level other than the
		// ending.
		if (Controller.getManager().update() && countOfCycle != 0 &&! levelNum.contains("16")) {
			// Exact string matches choose the level. A value outside 1 to 15, 77, 88 and 99 leaves
			// the Model's current level in place and still continues to the game screen.
			if (levelNum.compareTo("1") == 0)
				Model.getInstance().setLvl(new Level1());
			else if (levelNum.compareTo("2") == 0)
				Model.getInstance().setLvl(new Level2());
			else if (levelNum.compareTo("3") == 0)
				Model.getInstance().setLvl(new Level3());
			else if (levelNum.compareTo("4") == 0)
				Model.getInstance().setLvl(new Level4());
			else if (levelNum.compareTo("5") == 0)
				Model.getInstance().setLvl(new Level5());
			else if (levelNum.compareTo("6") == 0)
				Model.getInstance().setLvl(new Level6());
			else if (levelNum.compareTo("7") == 0)
				Model.getInstance().setLvl(new Level7());
			else if (levelNum.compareTo("8") == 0)
				Model.getInstance().setLvl(new Level8());
			else if (levelNum.compareTo("9") == 0)
				Model.getInstance().setLvl(new Level9());
			else if (levelNum.compareTo("10") == 0)
				Model.getInstance().setLvl(new Level10());
			else if (levelNum.compareTo("11") == 0)
				Model.getInstance().setLvl(new Level11());
			else if (levelNum.compareTo("12") == 0)
				Model.getInstance().setLvl(new Level12());
			else if (levelNum.compareTo("13") == 0)
				Model.getInstance().setLvl(new Level13());
			else if (levelNum.compareTo("14") == 0)
				Model.getInstance().setLvl(new Level14());
			else if (levelNum.compareTo("15") == 0)
				Model.getInstance().setLvl(new Level15());
			else if (levelNum.compareTo("77") == 0)
				Model.getInstance().setLvl(new LevelB1());
			else if (levelNum.compareTo("88") == 0)
				Model.getInstance().setLvl(new LevelB2());
			else if (levelNum.compareTo("99") == 0)
				Model.getInstance().setLvl(new LevelB3());
			// Pictures are loaded once the new level is set, before the switch.
			GameScreen.getInstance().getView().loadPictures();
			// The world is stepped 100 times before the game screen is shown, so play starts after
			// those steps.
			for (int i = 0; i < 100; i++) {
				Model.getInstance().updateWorld();
			}
			Controller.getInstance().setScreen(GameScreen.getInstance());
		}

		// The increment comes after the handoff check, so the first frame after show(), with a
		// count of 0, never switches.
		countOfCycle++;
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		// Reset so that each show() draws at least one frame before handing off.
		countOfCycle = 0;
		Gdx.input.setCatchBackKey(true);
		// get() needs both textures already loaded in the manager before this screen is shown, or
		// it throws.
		logo = Controller.getManager().get("loading.png", Texture.class);
		finalTexture = Controller.getManager().get("final.png", Texture.class);
		// Progress up to 5 queues the dungeon buttons, up to 10 the dwarf set, and above that the
		// dwarf and elf sets together; e.g. progress 7 with mainMenuDwarf.png unloaded queues four
		// dwarf assets. Once mainMenuDwarf.png is loaded, both numbered branches fall through to
		// the last one, which queues everything unless mainMenuElf.png is loaded too.
		if (Integer.parseInt(handleProgres.readString()) <= 5
				&& !Controller.getManager().isLoaded("mainMenuDwarf.png")) {
			Controller.getManager().load("menuButtonsDungeon.png",
					Texture.class);
		} else if (Integer.parseInt(handleProgres.readString()) <= 10
				&& !Controller.getManager().isLoaded("mainMenuDwarf.png")) {
			Controller.getManager().load("mainMenuDwarf.png", Texture.class);
			Controller.getManager().load("backDwarfs.png", Texture.class);
			Controller.getManager().load("SpriteDwarf.png", Texture.class);
			Controller.getManager().load("dwarf.ogg", Music.class);
		}
		else if (!Controller.getManager().isLoaded("mainMenuElf.png")) {
			Controller.getManager().load("backDwarfs.png", Texture.class);
			Controller.getManager().load("SpriteDwarf.png", Texture.class);
			Controller.getManager().load("dwarf.ogg", Music.class);
			Controller.getManager().load("ForestMusic.ogg", Music.class);
			Controller.getManager().load("mainMenuElf.png", Texture.class);
			Controller.getManager().load("SpriteWizardBonus.png", Texture.class);
			Controller.getManager().load("backelf.png", Texture.class);
			Controller.getManager().load("SpriteLeprekon.png", Texture.class);
			Controller.getManager().load("TextureBlockElf.png", Texture.class);
			Controller.getManager().load("Leaves.png", Texture.class);
			
		}
		
		// A normal level queues lvl<N>/fore.png unless it is already loaded. The ending instead
		// starts the ending sound, which hide() stops if it is still playing.
		if (!levelNum.contains("16")) 
		{
		if (!Controller.getManager().isLoaded("lvl" + levelNum + "/fore.png")) {
			Controller.getManager().load("lvl" + levelNum + "/fore.png",
					Texture.class);
		}
		}
		else
		{
			SoundLoader.ending.play();
		}
	}

	@Override
	public void hide() {
		if (SoundLoader.ending.isPlaying())
			SoundLoader.ending.stop();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean keyDown(int keycode) {
		// Back or escape abandons loading and makes the continue screen both the input processor
		// and the current screen.
		if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
			Gdx.input.setInputProcessor(Controller.getContinueScreen());
			Controller.getInstance().setScreen(Controller.getContinueScreen());
		}
		// Every handler here returns false, reporting each event as unhandled.
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

}
