/*
 * Main menu: draws a background picked by progress, a scene2d stage with start, sound and info
 * buttons, and a one-second fade overlay. The screen is the input processor and forwards every
 * event to the current stage. The constructor reads Sound.txt and progres.txt once, to set the
 * music flag and pick the background and button sheets. show() rebuilds all widgets and the stage
 * each time it runs: start opens the continue screen, the sound box toggles music and saves the
 * choice, info swaps in a credits stage, and back rebuilds the menu. When readyNewGame is nonzero,
 * the overlay fades out instead and StartNewGame hands that number to the loading screen.
 */
package com.calrinia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.selnorex.RenderUtil;
import com.brilador.GameState;
import com.lanvalor.Controller;

public class MenuScreen implements Screen, InputProcessor { 
	private static MenuScreen instance;

	/**
	 * Replaced by show() and by the info listener; the input methods always forward to whichever
	 * stage is current.
	 */
	private Stage stage;
	private Color color;
	SpriteBatch spriteBatch;
	Table table;
	private Button btnBack;

	private Table table1;
	/**
	 * Level number to start after the fade-out, with 0 meaning none; hide() resets it to 0.
	 */
	int readyNewGame = 0;
	/**
	 * Seconds since the last show(); the overlay is drawn only while this is below 1.
	 */
	float time = 0;
	/**
	 * These fields are fetched from the manager on the first getInstance(), so the caption sheet
	 * and menu music must already be loaded.
	 */
	private Texture backCaption = Controller.getManager().get("menuCaptions.png", Texture.class);
	
	private Music menuSound = Controller.getManager().get(
			"menuMusic.ogg", Music.class);
	private FileHandle handleProgres = Gdx.files.local("progres.txt");
	/**
	 * Holds "0" or "1", as written by the sound listener.
	 */
	private FileHandle handleSound = Gdx.files.local("Sound.txt");
	private Texture backgroundMenu;
	Texture backMenu;
	
	
	 Button btnStart;
	 CheckBox btnSound;
	 Button btnInfo;
	 Label lblInfo;
	 ClickListener clc;

	public Music getMenuSound() {
		return menuSound;
	}

	private MenuScreen() {
		// Any "0" in Sound.txt turns music off; otherwise the GameState flag is left as it is.
		if (handleSound.readString().contains("0"))
			GameState.setMusic(false);
		
		// the menu theme follows the player's progress
		if (Integer.parseInt(handleProgres.readString()) <= 5)
			backgroundMenu = Controller.getManager().get("back2.png",
				Texture.class);
		else if (Integer.parseInt(handleProgres.readString()) <= 10)
			backgroundMenu = Controller.getManager().get(
					"backDwarfs.png", Texture.class);
		else 
			backgroundMenu = Controller.getManager().get(
					"backelf.png", Texture.class);
	
		// The same thresholds pick the button sheet, e.g. progress 3 gives dungeon buttons, 8
		// dwarf and 12 elf, matching the background chosen above.
		if (Integer.parseInt(handleProgres.readString()) <= 5)
			backMenu = Controller.getManager().get(
					"menuButtonsDungeon.png", Texture.class);
		else if (Integer.parseInt(handleProgres.readString()) <= 10)
			backMenu = Controller.getManager().get(
					"mainMenuDwarf.png", Texture.class);
		else 
			backMenu = Controller.getManager().get(
					"mainMenuElf.png", Texture.class);
	
	}

	public static MenuScreen getInstance() {
		if (instance == null)
			instance = new MenuScreen();
		return instance;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0f, 0f, 0.2f, 1f);
		Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);
		spriteBatch.getProjectionMatrix().setToOrtho2D(0f, 0f,
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		spriteBatch.begin();
		spriteBatch.draw(backgroundMenu, 0f, 0f,
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		spriteBatch.end();
		// The stage is drawn over the background each frame, and the fade overlay goes on top of
		// both.
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		time += delta;
		if (time < 1f) {
			// fade in on show, fade out before a new game starts
			if (readyNewGame == 0) {
				// Fade-in alpha is 1 - time, e.g. 0.75 at 0.25 s; fade-out alpha is time itself.
				color.set(0, 0, 0, 1-time);
			} else {color.set(0, 0, 0, time);}
			Gdx.gl20.glEnable(GL20.GL_BLEND);
			RenderUtil.fillRectangle(0f, 0f, Gdx.graphics.getWidth(),
					Gdx.graphics.getHeight(), color);
			Gdx.gl20.glDisable(GL20.GL_BLEND);
			
			// The new game starts once time passes 0.9 s, when the overlay is nearly opaque.
			if (readyNewGame!=0)
				if (time>0.9f)
				StartNewGame(readyNewGame);
		}
	}
	
	/**
	 * Passes the level number as text to the loading screen, switches to it and stops the menu
	 * music.
	 */
	private void StartNewGame(int startNewGame){
		LoadingScreen.getInstance().setLevelNum(String.valueOf(startNewGame));
		Controller.getInstance().setScreen(LoadingScreen.getInstance());
		menuSound.stop();
	}
	
	@Override
	public void resize(int width, int height) { 
	}

	@Override
	public void show() {
		// show() rebuilds the buttons, labels and stage every time; the batch is made once. It is
		// also called to return from the info view, and resetting time replays the fade-in.
		time = 0;
		color = new Color();
		// The batch is made once and reused across every show().
		if (spriteBatch == null) spriteBatch = new SpriteBatch();
		// Normal and pressed images come from the two 300x300 cells in the left column of the
		// button sheet.
		btnStart = new Button(new TextureRegionDrawable(new TextureRegion(backMenu, 0, 0,
				300, 300)), new TextureRegionDrawable(new TextureRegion(backMenu, 0, 300,
				300, 300)));
		// With music on, the (300,0) cell is the unchecked image and (300,100) the checked one;
		// with music off they trade places, so the box's first look reflects the current setting.
		if (GameState.isMusic()) {
			CheckBoxStyle checkBoxStyle = new CheckBoxStyle(new TextureRegionDrawable(new TextureRegion(
					backMenu, 300, 0, 100, 100)), new TextureRegionDrawable(new TextureRegion(backMenu,
					300, 100, 100, 100)), Controller.getManager().get(
					"rusGen.fnt", BitmapFont.class), null);
			btnSound = new CheckBox("", checkBoxStyle);
		} else {
			CheckBoxStyle checkBoxStyle = new CheckBoxStyle(new TextureRegionDrawable(new TextureRegion(
					backMenu, 300, 100, 100, 100)), new TextureRegionDrawable(new TextureRegion(
					backMenu, 300, 0, 100, 100)), Controller
					.getManager().get("rusGen.fnt", BitmapFont.class), null);
			btnSound = new CheckBox("", checkBoxStyle);
		}
		btnInfo = new Button(new TextureRegionDrawable(new TextureRegion(backMenu, 300, 300,
				100, 100)), new TextureRegionDrawable(new TextureRegion(backMenu, 300, 400,
				100, 100)));
		Texture continueMenu = Controller.getManager().get(
				"continueMenu.png", Texture.class);
		// The back button uses two 80x80 cells of continueMenu.png for its normal and pressed
		// states.
		btnBack = new Button(new TextureRegionDrawable(new TextureRegion(continueMenu, 400,
				160, 80, 80)), new TextureRegionDrawable(new TextureRegion(continueMenu, 400,
				240, 80, 80)));
		Image image;
		// English is the default, and a non-null getDd() replaces it with its getString(1).
		String language = "en";
		if (Controller.getInstance().getDd() != null)
			language = Controller.getInstance().getDd().getString(1);
		// Any language text containing "ru" gets the localized credits in rusGen.fnt and the lower
		// 100-pixel caption band. Every other language gets med.fnt and the top band.
		if (language.contains("ru")) {
			LabelStyle ls = new LabelStyle(Controller.getManager().get(
					"rusGen.fnt", BitmapFont.class), new Color(1f, 1f, 0f, 1f));
			lblInfo = new Label(
					"Хитрая история\n\n      Разработчик\n     Иван Петров\n\n           Музыка\n Павел Соколов",
					ls);
			image = new Image(new TextureRegion(backCaption, 0, 100,
					500, 100));
		} else {
			LabelStyle ls = new LabelStyle(Controller.getManager().get("med.fnt",
					BitmapFont.class), new Color(1f, 1f, 0f, 1f));
			lblInfo = new Label(
					"  Tricky Story\n\nGame Designer\n Ivan Petrov\n\n         Music\nPavel Sokolov",
					ls);
			image = new Image(new TextureRegion(
					backCaption, 0, 0, 500, 100));
		}
		stage = new Stage();
		// This screen, not the stage, receives input; its handlers below forward each event to the
		// current stage.
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
		table = new Table();
		table.setFillParent(true);
		btnStart.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Start opens the continue screen and does not go through the fade-out.
				Controller.getInstance().setScreen(ContinueScreen.getInstance());
			}
		});

		btnSound.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Each click flips the music flag, overwrites Sound.txt with "0" or "1" and pauses
				// or resumes the menu music to match.
				if (GameState.isMusic()) {
					GameState.setMusic(false);
					handleSound.writeString("0", false);
					menuSound.pause();
				} else {
					GameState.setMusic(true);
					handleSound.writeString("1", false);
					menuSound.play();
				}
			}
		});

		btnInfo.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The credits stage holds only the label and the back button; keyDown treats
				// table1 as the first actor to know that back should return to the menu.
				stage = new Stage();
				table1 = new Table();
				table1.setFillParent(true);
				table1.row().expand();
				table1.add(lblInfo);
				table1.row();
				table1.add(btnBack).left();
				stage.addActor(table1);
			}
		});

		btnBack.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Back rebuilds the whole menu through show(), which also resets time and replays
				// the fade-in.
				show();
			}
		});

		table.row().expand();
		table.add(image).colspan(2);
		table.row();
		// Windows 480 wide or narrower get a 150x150 start button and 75x75 side buttons. Wider
		// ones get a 225x225 start button and side buttons at their natural size.
		if (Gdx.graphics.getWidth()<=480)
		table.add(btnStart).colspan(2).width(150).height(150);
		else
		table.add(btnStart).colspan(2).width(225).height(225);
		table.row();
		if (Gdx.graphics.getWidth()<=480)
		table.add(btnSound).left().width(75).height(75);
		else
		table.add(btnSound).left();
		if (Gdx.graphics.getWidth()<=480)
		table.add(btnInfo).right().width(75).height(75);
		else
			table.add(btnInfo).right();
		stage.addActor(table);
		// Music starts only when enabled and not already playing, so rebuilding from the credits
		// does not restart it.
		if (!menuSound.isPlaying() && GameState.isMusic()) {
			menuSound.play();
		}
		menuSound.setLooping(true);
	}

	@Override
	public void hide() {
		// Clears any pending new game so a later show() fades in.
		readyNewGame = 0;
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Only the current stage is disposed.
		stage.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		// The stage gets the key first. Escape or back then closes the credits if table1 is the
		// first actor, and otherwise ends the process.
		stage.keyDown(keycode);
		if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {

			if (stage.getActors().get(0) == table1) {
				show();
			} else {
				System.exit(0);
			}
		}
		// Every handler returns false, whatever the stage did with the event.
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		stage.keyUp(keycode);
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		stage.keyTyped(character);
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		stage.touchDown(x, y, pointer, button);
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		stage.touchUp(x, y, pointer, button);
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		stage.touchDragged(x, y, pointer);
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		stage.mouseMoved(x, y);
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		stage.scrolled(amountX, amountY);
		return false;
	}

}
