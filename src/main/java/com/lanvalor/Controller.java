/*
 * Runs the game as one lazily created instance that starts on a logo screen and loads assets in
 * the background. create() writes default save files if any are missing, reads the saved progress,
 * and queues only the location assets that progress calls for. It then queues the shared art,
 * fonts and music, and the sound effects through SoundLoader. Each render() call advances the
 * AssetManager. After the queue is empty, it binds the SoundLoader fields and fetches the screen
 * singletons once. The static screen getters return null until that has happened.
 */
package com.lanvalor;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.calrinia.ContinueScreen;
import com.calrinia.GameScreen;
import com.calrinia.LoadingScreen;
import com.calrinia.LogoScreen;
import com.calrinia.MenuScreen;

//class that download all resourses and create instance of all Screens
//also have android-depended class with controlling AdMobs

public class Controller extends Game {
	/**
	 * Stops render from repeating the one-time setup, since manager.update() keeps returning true
	 * every frame once the queue is empty.
	 */
	boolean isScreencreated = false;
	
	/**
	 * Private, so getInstance is the only way to build the game object.
	 */
	private Controller(){
		
	}
	
	//Interface for showing AdMob
	private IActivityRequestHandler adHandler;
	public IActivityRequestHandler getAdHandler() {
		return adHandler;
	}

	public void setAdHandler(IActivityRequestHandler adHandler) {
		this.adHandler = adHandler;
	}
	
	//android-dependent configuration
	private DeviceDependent dd;
	public DeviceDependent getDd() {
		return dd;
	}

	public void setDd(DeviceDependent dd) {
		this.dd = dd;
	}

	/**
	 * The first call creates the instance and every later call returns that same object.
	 */
	public static Controller getInstance(){
		if (instance==null){
			instance = new Controller();
		}
		return instance;
	}
		
	private static Controller instance;
	
	/**
	 * Assigned in create, so it is null before the framework calls create.
	 */
	public static AssetManager manager;
	
	private static LogoScreen logoScreen;
	private static MenuScreen menuScreen;
	private static GameScreen gameScreen;
	private static LoadingScreen loadingScreen;
	private static ContinueScreen continueScreen;
	
	private FileHandle handleProgres;
	private FileHandle handleBonus;
	private FileHandle handleSound;
	
	//creating and downloading all resourses
	@Override
	public void create() {
		manager = new AssetManager();	
		
		logoScreen = new LogoScreen();
		setScreen(logoScreen);
		
		//if it's first time
		handleProgres = Gdx.files.local("progres.txt");
		handleBonus = Gdx.files.local("Bonus.txt");
		handleSound = Gdx.files.local("Sound.txt");
		// If any one of the three files is missing, all three are rewritten, so an existing
		// progress value is reset to 1.
		if (!handleProgres.exists() || !handleBonus.exists() || !handleSound.exists()){
			handleProgres.writeString("1", false);
			handleBonus.writeString("10 ", false);
			handleSound.writeString("1", false);
		}
		
		//downloads assets only about one location
		if (Integer.parseInt(handleProgres.readString()) <= 5)
			manager.load("menuButtonsDungeon.png", Texture.class);
		
		else if (Integer.parseInt(handleProgres.readString()) <= 10){
			// Reached for progress 6 to 10; for example, a saved "7" fails the <=5 test and loads
			// the dwarf menu, backdrop, sprite and music.
			manager.load("mainMenuDwarf.png", Texture.class);
			manager.load("backDwarfs.png", Texture.class);
			manager.load("SpriteDwarf.png", Texture.class);
			manager.load("dwarf.ogg", Music.class);
		}
		
		else{
			// Progress above 10 loads the dwarf assets together with the elf set, so both
			// locations are available.
			manager.load("backDwarfs.png", Texture.class);
			manager.load("SpriteDwarf.png", Texture.class);
			manager.load("dwarf.ogg", Music.class);
			manager.load("ForestMusic.ogg", Music.class);
		
			manager.load("mainMenuElf.png", Texture.class);
			manager.load("SpriteWizardBonus.png", Texture.class);
			manager.load("backelf.png", Texture.class);
			manager.load("SpriteLeprekon.png", Texture.class);
			manager.load("TextureBlockElf.png", Texture.class);
			manager.load("Leaves.png", Texture.class);
		}
		
		
		// The assets from here on are queued for every progress value.
		manager.load("final.png", Texture.class);
		manager.load("menuCaptions.png", Texture.class);
		manager.load("continueMenu.png", Texture.class);	
		manager.load("back2.png", Texture.class);
		manager.load("pauseButtons.png", Texture.class);
		manager.load("gameButtons.png", Texture.class);
		manager.load("loading.png", Texture.class);
		
		//heroes' sprites
		manager.load("SpriteKnight.png", Texture.class);
		manager.load("SpriteThief.png", Texture.class);
		manager.load("SpriteWizard.png", Texture.class);
		
		//weapons' sprites
		manager.load("Bullets.png", Texture.class);
		
		manager.load("activeSprite.png", Texture.class);
		manager.load("Lock.png", Texture.class);
		
		//enemy sprite
		manager.load("SpriteHumob.png", Texture.class);
		
		
		manager.load("TextureBlock.png", Texture.class);
		
		manager.load("Messages.png", Texture.class);
		manager.load("ladders1.png", Texture.class);
			
		manager.load("rusGen.fnt", BitmapFont.class);
		manager.load("Rus.fnt", BitmapFont.class);
		manager.load("med.fnt", BitmapFont.class);
		manager.load("medival.fnt", BitmapFont.class);
		
		//menu and location background music
		manager.load("menuMusic.ogg", Music.class);
		manager.load("dungeonMusic.ogg", Music.class);
		
		manager.load("Victory.ogg", Music.class);
		manager.load("Loss.ogg", Music.class);
		
		// Only queues the effects; their fields stay null until render calls SoundLoader.setMusic.
		SoundLoader.load(manager);
	}
	
	//get instance of AssetManager
	public static AssetManager getManager(){
		return manager;
	}
	
	//Getters for Screens
	public static MenuScreen getMenuScreen(){
		return menuScreen;
	}
	
	public static GameScreen getGameScreen(){
		return gameScreen;
	}
	
	public static LoadingScreen getLoadingScreen(){
		return loadingScreen;
	}
	
	public static ContinueScreen getContinueScreen(){
		return continueScreen;
	}

	//after all assets are downloaded creates Screens
	@Override
	public void render () {
		 // Draws the current screen, the logo, while the assets load.
		 super.render();
		 // update() loads a step of the queue on each call and returns true only once every queued
		 // asset is done.
		 if (manager.update() && !isScreencreated){	 	
			// Must come after loading ends, because manager.get throws for an asset that is not
			// yet loaded.
			SoundLoader.setMusic(manager);	 	
			 
		 	menuScreen = MenuScreen.getInstance();
			gameScreen = GameScreen.getInstance();	
			loadingScreen = LoadingScreen.getInstance();
			continueScreen = ContinueScreen.getInstance();	
			isScreencreated=true;	
		 }
		 
	}

	/** Releases the asset manager and with it every loaded texture, font, music and sound. */
	@Override
	public void dispose() {
		super.dispose();
		manager.dispose();
	}

}
