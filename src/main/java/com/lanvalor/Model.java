/*
 * Keeps the shared state of one running level: the physics World, the camera, the three heroes and
 * the pause, win and defeat overlay stages. setLvl must run before updateWorld, updateSprite,
 * updateCamera, setDestinationPoint or ChangeHero, because it builds the world, hero array and
 * camera that these read. Each call of updateWorld first handles level completion, which writes
 * the progress and bonus files and routes input to the win stage. It then moves heroes and mobs,
 * starts abilities, lets the level detect events, applies delayed deaths and steps the physics.
 * Overlay buttons reset the shared flags through DeleteLevelSets before they switch screens.
 */
package com.lanvalor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.zentanix.Hero;
import com.brilador.GameState;
import com.brilador.Level;
import com.calrinia.GameScreen;
import com.calrinia.LoadingScreen;

/**
 * A single instance is created lazily by getInstance. Its constructor builds all three overlay
 * stages, so the controller's asset manager must already hold the textures, font and music used
 * below.
 */
public class Model {

	private World world;
	private CheckBox btnSound;
	private OrthographicCamera camera;
	public Table table;
	private Texture pausetexture;
	private Stage pauseStage, defeatStage, winStage;
	public boolean camera_Fly;
	/**
	 * Scratch vector holding the offset from a mover to its target. It is reassigned for each mob
	 * in updateMobPositions and for each follower in updateHeroesPosition.
	 */
	private Vector2 moveDest = new Vector2(99, 99);
	/**
	 * When true, tap destinations go to every living hero, and the non-current heroes chase the
	 * current one. When false they rest. setTab toggles it and DeleteLevelSets clears it.
	 */
	private boolean teamFlag = false;  //false  - теперь switch
	/**
	 * Zoom step cycled by UpdateCameraSize; 1 means the base viewport chosen in DrawSetting.
	 */
	private int cameraZoomCoef = 1;
	/**
	 * Movement command for the current hero, read by updateHeroesPosition: 0 idle, 1 run right, 2
	 * run left, 4 climb up, 8 climb down. Any other value leaves the hero's state untouched.
	 */
	private byte destinationToMove = 0;
	private Hero currentHero;
	private Hero[] teamArr;
	/**
	 * Picture on the win stage. updateWorld swaps its drawable according to the bonus outcome of
	 * the finished level.
	 */
	private Image imgInfo;  
	private static Model instance;
	public Level lvl;
	/**
	 * When set, the next updateWorld kills every hero flagged as delay-died and clears all flags,
	 * just before world.step.
	 */
	boolean delayDie = false;
	/**
	 * Remaining camera distance per axis during a flight. 0 marks an axis frozen because moving it
	 * would leave the level. Both are reset to 1 when a flight ends, so the next flight recomputes
	 * them.
	 */
	float lengthX = 1, lengthY = 1;
	private FileHandle handleProgres, handleBonus, handleSound;  
	private Music winSound, lossSound;

	/**
	 * lvl is still null here. The button listeners read it only when clicked, which is after
	 * setLvl.
	 */
	private Model() { 
		Gdx.app.getPreferences("fuck").getString("fuck");
		// Order matters: CreatePauseStage loads pausetexture, and the win and defeat stages cut
		// their buttons from it.
		CreatePauseStage();  
		CreateWinStage();
		CreateDefeatStage();
		handleProgres = Gdx.files.local("progres.txt");  
		handleBonus =  Gdx.files.local("Bonus.txt"); 
		handleSound =  Gdx.files.local("Sound.txt");
		// These lookups need both sounds already loaded in the controller's asset manager.
		winSound = Controller.getManager().get("Victory.ogg", Music.class);
		lossSound = Controller.getManager().get("Loss.ogg", Music.class);
	}
	public int getCameraZoomCoef() {
		return cameraZoomCoef;
	}
	public boolean isDelayDie() {
		return delayDie;
	}
	public void setDelayDie(boolean delayDie) {
		this.delayDie = delayDie;
	}
	public void setCameraZoomCoef(int cameraZoomCoef) {
		this.cameraZoomCoef = cameraZoomCoef;
	}
	public byte getDestinationToMove() {
		return destinationToMove;
	}
	public void setDestinationToMove(byte destinationToMove) {
		this.destinationToMove = destinationToMove;
	}
	public World getWorld() {
		return world;
	}
	public Stage getPauseStage() {
		return pauseStage;
	}
	public void setPauseStage(Stage pauseStage) {
		this.pauseStage = pauseStage;
	}
	public Stage getDefeatStage() {
		return defeatStage;
	}
	public Level getLvl() {
		return lvl;
	}
	public OrthographicCamera getCamera() {
		return camera;
	}
	public Hero getCurrentHero() {
		return currentHero;
	}
	public Hero[] getTeamArr() {
		return teamArr;
	}
	public Stage getWinStage() {
		return winStage;
	}
	public void setWinStage(Stage winStage) {
		this.winStage = winStage;
	}
	/**
	 * Flips team mode; each call reverses the previous state.
	 */
	public void setTeam() {
		if( teamFlag ) 
			teamFlag = false;
		else 
			teamFlag = true;
	}	
	public Music getWinSound() {
		return winSound;
	}
	public Music getLossSound() {
		return lossSound;
	}
	public boolean isTeam() {
		return teamFlag;
	}
	public CheckBox getBtnSound() {
		return btnSound;
	}
	
	/**
	 * Created on first call. That call must come after the assets are loaded, since the
	 * constructor fetches them.
	 */
	public static Model getInstance(){
		if(instance == null)
			instance = new Model();
		return instance;
	}

	/**
	 * Takes screen pixel coordinates, converts them to world units through the camera, and hands
	 * the point to the hero or heroes. In team mode every living hero gets its own Vector2 copy;
	 * otherwise only currentHero does. Both phases are cleared so a new move starts from neither
	 * horizontal nor vertical phase.
	 */
	public void setDestinationPoint(int x, int y) {  
		Vector3 vc3 = new Vector3();
		// unproject works in place on vc3 and flips the screen's downward y into world y, so the
		// result depends on the camera's current position and zoom.
		this.getCamera().unproject(vc3.set(x, y, 0));	
		if( teamFlag ) {
			for(Hero member : teamArr)
				if( !member.isDied() ) {
					member.setDestinationPoint( new Vector2( vc3.x, vc3.y) );        //отдельно можно перевод воткнуть в тоглы чтоле
					member.setPhaseHor(false);    
					member.setPhaseVer(false);	     //когда движемся в обе стороны, мы можем какую-то одну координату иногда имать, а для этого эти фазы сбрасываем
				}	
		}else {
			currentHero.setPhaseHor(false); 
			currentHero.setPhaseVer(false);
			currentHero.setDestinationPoint( new Vector2( vc3.x, vc3.y) );
		}
	}

	/**
	 * The world is created before the contact listener is attached. DrawSetting runs last because
	 * it reads currentHero's body and the level's physical size. teamArr is always ordered thief,
	 * knight, wizard, which decides which living hero is picked first when the current one dies.
	 */
	public void setLvl(Level lvl) {  
		this.lvl = lvl;
		world =  lvl.createWorld();
		currentHero = lvl.getCurrentHero();
		teamArr = new Hero[3];
		teamArr[0] = lvl.getThief(); teamArr[1] = lvl.getKnight(); teamArr[2] = lvl.getWizard();
		world.setContactListener( ContactHandler.getInstance() );
		DrawSetting();
	}
	/**
	 * Builds a caption row, then restart, resume and return buttons, then the sound checkbox at
	 * bottom-left. Each button takes its up image from row y=0 of pausetexture and its pressed
	 * image from row y=100 of the same 100-pixel column.
	 */
	private void CreatePauseStage() {
		pausetexture = Controller.getManager().get( "pauseButtons.png" , Texture.class);    //это в константы класса
		// Defaults to "en". When getDd() is non-null, its string at index 1 is used instead, and
		// any value containing "ru" selects the other caption row.
		String language = "en";
		if ( Controller.getInstance().getDd() != null)
			language = Controller.getInstance().getDd().getString(1); 
		Image image;
		if (language.contains("ru")) {
			image = new Image( new TextureRegion (Controller.getManager().get( "menuCaptions.png" , Texture.class), 0,300,500,100));       //10000 сделать-е список ассетов
		} else {
			image = new Image( new TextureRegion (Controller.getManager().get( "menuCaptions.png" , Texture.class), 0,200,500,100));       //10000 сделать-е список ассетов
		}
		Button btnResume = new Button( new TextureRegionDrawable(new TextureRegion(pausetexture,0,0,100,100)),new TextureRegionDrawable(new TextureRegion(pausetexture,0,100,100,100)) );
		Button btnRestart = new Button( new TextureRegionDrawable(new TextureRegion(pausetexture,100,0,100,100)),new TextureRegionDrawable(new TextureRegion(pausetexture,100,100,100,100)) );
		Button btnReturn = new Button( new TextureRegionDrawable(new TextureRegion(pausetexture,200,0,100,100)),new TextureRegionDrawable(new TextureRegion(pausetexture,200,100,100,100)) );
		// CheckBoxStyle takes the unchecked drawable first (row 100) and the checked one second
		// (row 0), plus the font. A null font colour is passed.
		CheckBox.CheckBoxStyle chbStyle = new CheckBox.CheckBoxStyle( new TextureRegionDrawable(new TextureRegion(pausetexture,400,100,100,100)),
				new TextureRegionDrawable(new TextureRegion(pausetexture,400,0,100,100)),Controller.getManager().get("med.fnt",BitmapFont.class),null);
		btnSound = new CheckBox("",chbStyle);
		pauseStage = new Stage();
		table = new Table();
		table.setFillParent(true);
		// Resume restarts the dungeon music only when music is enabled and returns input to
		// InputHandler. It clears the game stop only when no dialog is playing, so a dialog keeps
		// the game stopped after the pause closes.
		btnResume.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(GameState.isMusic())
					GameScreen.getInstance().getLvlDungeonSound().play();   //добавить проверку на катсцену
				Gdx.input.setInputProcessor(InputHandler.getInstance());  
				if( !lvl.isPlayDialog() ) GameState.setGameStoped(false);   //бывало там диалог идет прервется и продолжится
				GameScreen.getInstance().getView().setPauseFlag( false );
			}
		});
		// Restart resets the shared flags and shows the loading screen without changing its level
		// number, so that screen loads whatever number it already holds.
		btnRestart.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {	
				DeleteLevelSets();
				Controller.getInstance().setScreen(LoadingScreen.getInstance());
			}
		});
		// Flips the global music flag and persists it to Sound.txt as "0" or "1", overwriting the
		// file each time.
		btnSound.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {	
				if( GameState.isMusic() ) {
					GameState.setMusic(false);
					handleSound.writeString("0", false);
				}else {
					GameState.setMusic(true);
					handleSound.writeString("1", false);
				}
			}
		});
		// Returns to the continue screen, giving it input before switching, and stops the dungeon
		// music.
		btnReturn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {	
				DeleteLevelSets();
				Gdx.input.setInputProcessor(Controller.getContinueScreen());
				Controller.getInstance().setScreen(Controller.getContinueScreen());
				GameScreen.getInstance().getLvlDungeonSound().stop();

			}
		});
		// The caption spans all three button columns, and the expanded rows above and below push
		// the buttons into the middle.
		table.row().expand();
		table.add(image).colspan(3);
		table.row();
		table.add(btnRestart);    
		table.add(btnResume);     
		table.add(btnReturn);
		table.row().expand();
		table.add(btnSound).left().bottom().colspan(3);
		pauseStage.addActor(table);	
	}
	/**
	 * Uses pausetexture, so it depends on CreatePauseStage having run first. imgInfo starts with
	 * the same region that the no-bonus branch of updateWorld sets.
	 */
	private void CreateWinStage() {		
		Image image; 
		String language = "en";
		if ( Controller.getInstance().getDd() != null)
			language = Controller.getInstance().getDd().getString(1); 
		if (language.contains("ru")) image = new Image( new TextureRegion (Controller.getManager().get( "menuCaptions.png" , Texture.class), 0,500,500,100));       //10000 сделать-е список ассетов
		else image = new Image( new TextureRegion (Controller.getManager().get( "menuCaptions.png" , Texture.class), 0,400,500,100));       //10000 сделать-е список ассетов
		
		imgInfo = new Image( new TextureRegion (Controller.getManager().get( "TextureBlock.png" , Texture.class), 700,0,100,131)); 
		Button btnNext = new Button( new TextureRegionDrawable(new TextureRegion(pausetexture,300,0,100,100)),new TextureRegionDrawable(new TextureRegion(pausetexture,300,100,100,100)) );
		Button btnRestart = new Button( new TextureRegionDrawable(new TextureRegion(pausetexture,100,0,100,100)),new TextureRegionDrawable(new TextureRegion(pausetexture,100,100,100,100)) );
		Button btnReturn = new Button( new TextureRegionDrawable(new TextureRegion(pausetexture,200,0,100,100)),new TextureRegionDrawable(new TextureRegion(pausetexture,200,100,100,100)) );
		winStage = new Stage();
		Table table = new Table();
		table.setFillParent(true);
		
		// Next passes lvl.toString() unchanged, while restart passes it minus one. For a level
		// whose string is "5", next loads "5" and restart loads "4".
		btnNext.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(winSound.isPlaying()) winSound.stop();
				DeleteLevelSets();
				LoadingScreen.getInstance().setLevelNum(lvl.toString());
				Controller.getInstance().setScreen(LoadingScreen.getInstance());
				GameScreen.getInstance().getLvlDungeonSound().stop();
				// Only for level string 16, input is also handed straight to the loading screen.
				if(Integer.parseInt(lvl.toString())==16) Gdx.input.setInputProcessor(LoadingScreen.getInstance());
			}
		});
		
		btnRestart.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {	
				if(winSound.isPlaying()) winSound.stop();
				DeleteLevelSets();
				// parseInt throws NumberFormatException if the level string is not a whole number,
				// which is true of every parse of lvl.toString() in this class.
				LoadingScreen.getInstance().setLevelNum(String.valueOf(Integer.parseInt( lvl.toString() )-1));
				Controller.getInstance().setScreen(LoadingScreen.getInstance());
				GameScreen.getInstance().getLvlDungeonSound().stop();
			}
		});
		btnReturn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {	
				if(winSound.isPlaying()) winSound.stop();
				DeleteLevelSets(); 
				Gdx.input.setInputProcessor(Controller.getContinueScreen());
				Controller.getInstance().setScreen(Controller.getContinueScreen());
				GameScreen.getInstance().getLvlDungeonSound().stop();
			}
		});
		
		table.row();
		table.add(image).expand().colspan(3);
		table.row().expand(); 
		table.add(btnRestart);    
		table.add(btnNext);	
		table.add(btnReturn);
		table.row().expand();
		table.add(imgInfo).center().colspan(3);
		winStage.addActor(table);	
	}
	/**
	 * Same pattern as the win stage, but with only restart and return in a two-column layout.
	 */
	private void CreateDefeatStage() {
		String language = "en";
		if ( Controller.getInstance().getDd() != null)
			language = Controller.getInstance().getDd().getString(1); 
		Image image;
		if (language.contains("ru")) {
			image = new Image( new TextureRegion (Controller.getManager().get( "menuCaptions.png" , Texture.class), 0,700,500,100));       //10000 сделать-е список ассетов
		} else {
			image = new Image( new TextureRegion (Controller.getManager().get( "menuCaptions.png" , Texture.class), 0,600,500,100));       //10000 сделать-е список ассетов
		}
		Button btnRestart = new Button( new TextureRegionDrawable(new TextureRegion(pausetexture,100,0,100,100)),new TextureRegionDrawable(new TextureRegion(pausetexture,100,100,100,100)) );
		Button btnReturn = new Button( new TextureRegionDrawable(new TextureRegion(pausetexture,200,0,100,100)),new TextureRegionDrawable(new TextureRegion(pausetexture,200,100,100,100)) );
		defeatStage = new Stage();
		Table table = new Table();
		table.setFillParent(true);
		
		btnRestart.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {	
				if(lossSound.isPlaying()) lossSound.stop();
				DeleteLevelSets();
				LoadingScreen.getInstance().setLevelNum(String.valueOf(Integer.parseInt( lvl.toString() )-1));
				Controller.getInstance().setScreen(LoadingScreen.getInstance());
				GameScreen.getInstance().getLvlDungeonSound().stop();
			}
		});
		btnReturn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {	
				if(lossSound.isPlaying()) lossSound.stop();
				DeleteLevelSets();    
				Gdx.input.setInputProcessor(Controller.getContinueScreen());
				Controller.getInstance().setScreen(Controller.getContinueScreen());
				GameScreen.getInstance().getLvlDungeonSound().stop();

			}
		});
		
		table.row();
		table.add(image).colspan(2).expand();
		table.row().expand();
		table.add(btnRestart);    
		table.add(btnReturn);
		defeatStage.addActor(table);	
	} 
	/**
	 * Puts shared state back to the start of a level: single-hero mode, idle command, unpaused,
	 * not completed or defeated, and zoom step 1. The camera itself is rebuilt at base size by
	 * DrawSetting on the next setLvl.
	 */
	private void DeleteLevelSets() {
		teamFlag = false;   
		destinationToMove = 0;  
		GameScreen.getInstance().getView().setPauseFlag( false );
		GameState.setGameStoped(false);
		GameState.setLevelCompleted(false);
		GameState.setLevelDefeat( false );
		cameraZoomCoef = 1;
	}
	/**
	 * Switches control to the requested hero only if it is alive, then starts a camera flight
	 * toward its body. A request for a dead hero leaves currentHero and the camera unchanged.
	 */
	public void ChangeHero( Hero.HeroClass hero) {   
		switch (hero) {
		case Thief:
			if( !lvl.getThief().isDied() ) {
				currentHero = lvl.getThief();
				GameScreen.getInstance().setTargetCamera( currentHero.getBody().getPosition() );
				camera_Fly = true;       //fly to you
			}
			break;
		case Wizard:
			if( !lvl.getWizard().isDied() ) {
			currentHero = lvl.getWizard();
			GameScreen.getInstance().setTargetCamera( currentHero.getBody().getPosition() );
			camera_Fly = true;       //fly to you
			}
			break;
		case Knight:
			if( !lvl.getKnight().isDied() ) {
			currentHero = lvl.getKnight();
			GameScreen.getInstance().setTargetCamera( currentHero.getBody().getPosition() );
			camera_Fly = true;       //fly to you
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Picks a viewport in world units. 480x320 gives 15x10, which is 32 pixels per unit. Any other
	 * size not listed uses integer division by 32: 1920x1080 gives 60x33, because 1080/32
	 * truncates 33.75.
	 */
	public void DrawSetting() {
		if( Gdx.graphics.getWidth() == 480 && Gdx.graphics.getHeight() == 320 )
			camera = new OrthographicCamera(15, 10);    
		else if ( Gdx.graphics.getWidth() == 800 && Gdx.graphics.getHeight() == 480 )
			camera = new OrthographicCamera(25, 15);    
		else if( Gdx.graphics.getWidth() == 1280 && Gdx.graphics.getHeight() == 800 )  
			camera = new OrthographicCamera(40, 25.625f);    
		else camera = new OrthographicCamera(Gdx.graphics.getWidth()/32, Gdx.graphics.getHeight()/32); 
		// Aligns the view with the level edge on the hero's side, with the world centred at the
		// origin. For world width 60 and viewport 15, a hero at negative x puts the camera at
		// -30+7.5 = -22.5, otherwise at 22.5.
		if( currentHero.getBody().getPosition().x < 0 )   //это вообще убрать в вызов фу-и
			camera.position.set( ( getLvl().getPhisWorldWidth() * (-1) )/2 + camera.viewportWidth/2 ,  currentHero.getBody().getPosition().y, 0 );
		else
			camera.position.set( ( getLvl().getPhisWorldWidth())/2 - camera.viewportWidth/2 ,  currentHero.getBody().getPosition().y, 0 );
		// y follows the hero unless the view would cross the top or bottom of the world, in which
		// case it is clamped to that edge in the same way as x.
		if ( !ifCameraYNorm( currentHero.getBody().getPosition().y ) )
				if( currentHero.getBody().getPosition().y < 0 )   
					camera.position.set( camera.position.x , ( getLvl().getPhisWorldHeight() * (-1) )/2 + camera.viewportHeight/2, 0 );
				else 
					camera.position.set( camera.position.x , ( getLvl().getPhisWorldHeight())/2 - camera.viewportHeight/2, 0 );
		// Recomputes the matrices that rendering and unproject in setDestinationPoint rely on.
		camera.update();
	}
	public void updateWorld() {
		// isAllHeroesIn returning 7 marks completion. While it holds, every call repeats this
		// block.
		if(lvl.getExit().isAllHeroesIn() == 7) {
		GameScreen.getInstance().getLvlDungeonSound().stop();
		// readString fails if Bonus.txt does not exist, so that file must be present before any
		// level is finished.
		String strBonus = handleBonus.readString();
		// For level strings 78, 89 and 100, the listed entries are replaced by a marker once; the
		// contains check prevents a repeat. Play then returns straight to the continue screen
		// without the win overlay. Example: "11 21 31 41 51 61 " becomes "b1 61 ".
		if (Integer.parseInt(lvl.toString())==78)				    //первый бонус
		{
			if(!strBonus.contains("b1")) {
				strBonus = strBonus.replace("11 21 31 41 51", "b1");
				handleBonus.writeString(strBonus,false);	
			}
			DeleteLevelSets();    
			Gdx.input.setInputProcessor(Controller.getContinueScreen());
			Controller.getInstance().setScreen(Controller.getContinueScreen());
			return;
		}
	    if (Integer.parseInt(lvl.toString())==89)				     //второй бонус
		{
			if(!strBonus.contains("b2")) {
				strBonus = strBonus.replace("61 71 81 91 101", "b2");
				handleBonus.writeString(strBonus,false);		
			}
			DeleteLevelSets();    
			Gdx.input.setInputProcessor(Controller.getContinueScreen());
			Controller.getInstance().setScreen(Controller.getContinueScreen());
			return;
		}
	    if (Integer.parseInt(lvl.toString())==100)				    //третий бонус
		{
			if(!strBonus.contains("b3")) {
				strBonus = strBonus.replace("111 121 131 141 151", "b3");
				handleBonus.writeString(strBonus,false);			
			}
			DeleteLevelSets();    
			Gdx.input.setInputProcessor(Controller.getContinueScreen());
			Controller.getInstance().setScreen(Controller.getContinueScreen());
			return;
		}
		
		
		
			// The isPlaying check keeps repeated calls from restarting the victory sound; it plays
			// only when music is enabled.
			GameState.setGameStoped( true );
			GameState.setLevelCompleted(true);
			Gdx.input.setInputProcessor(winStage);
			if( !winSound.isPlaying() &&  GameState.isMusic()) winSound.play();
			
            // Progress.txt keeps the highest level string reached. A stored "4" becomes "6" when
            // level "6" ends, and stays "4" when level "3" ends. The stored text must parse as an
            // int.
            if( !handleProgres.exists() || Integer.parseInt( lvl.toString() ) > Integer.parseInt( handleProgres.readString() ))  //вот это пипец нужно соптимизировать
			handleProgres.writeString( lvl.toString(), false); 
            
            
            // In level ranges 2-6, 7-11 and 12-16, once the matching marker b1, b2 or b3 exists,
            // bonus bookkeeping is skipped. Because this returns from updateWorld, the hero, mob
            // and physics updates below are also skipped for this call.
            int levelNum = Integer.parseInt(lvl.toString());
            if( 
            		( levelNum <=6 && levelNum >=2 && strBonus.contains("b1") ) ||
            		( levelNum <=11 && levelNum >=7 && strBonus.contains("b2") ) ||
            		( levelNum <=16 && levelNum >=12 && strBonus.contains("b3") ) 
							)
            	return;
			
			// An exact float comparison of the knight's box height selects this branch. Bonus
			// entries are the level number minus one followed by 0 or 1, each ending in a space.
			// The leading space makes " 50 " never match inside "150 ". For level "6", " 50 "
			// becomes " 51 " and substring(1) removes the added space. When no entry for 5 exists,
			// "51 " is appended instead.
			if( lvl.getKnight().getBox()!= null && lvl.getKnight().getBox().getHeight() == 0.7f ) {		
				if( (" " + strBonus).contains( " " + String.valueOf( Integer.parseInt( lvl.toString() )-1 ) + "0 ") ) {
					strBonus = (" " + strBonus).replace( " " + String.valueOf(Integer.parseInt(lvl.toString())-1) + "0 ", 
							" " + String.valueOf(Integer.parseInt(lvl.toString())-1) + "1 ").substring(1);
					handleBonus.writeString(strBonus,false);
				}
				else if( !(" " + strBonus).contains(" " + String.valueOf(Integer.parseInt(lvl.toString())-1 ) + "1 ") )
					handleBonus.writeString( String.valueOf(Integer.parseInt(lvl.toString())-1) + "1 ", true); 
				// Chooses the info picture by level range; a level above 16 keeps the current
				// drawable.
				if(Integer.parseInt(lvl.toString())<=6)
					imgInfo.setDrawable( new TextureRegionDrawable(new TextureRegion (Controller.getManager().get( "TextureBlock.png" , Texture.class), 100,0,100,131))); 
				else if(Integer.parseInt(lvl.toString())<=11) 
					imgInfo.setDrawable( new TextureRegionDrawable(new TextureRegion (Controller.getManager().get( "TextureBlock.png" , Texture.class), 100,131,100,131))); 
				else if(Integer.parseInt(lvl.toString())<=16) 
					imgInfo.setDrawable( new TextureRegionDrawable(new TextureRegion (Controller.getManager().get( "TextureBlockElf.png" , Texture.class), 100,0,100,131))); 			
			}
			else { 
				// Appends a "0" entry only when the level has no entry yet, so an earlier "1" is
				// never downgraded.
				imgInfo.setDrawable( new TextureRegionDrawable(new TextureRegion (Controller.getManager().get( "TextureBlock.png" , Texture.class), 700,0,100,131)));   
				if( !(" " + strBonus).contains( " " + String.valueOf( Integer.parseInt( lvl.toString() )-1 ) + "0 ") && !(" " + strBonus).contains( " " + String.valueOf(Integer.parseInt(lvl.toString())-1 ) + "1 ") )
				handleBonus.writeString(String.valueOf( Integer.parseInt( lvl.toString() )-1)+"0 ", true);
			}
		}
		 
		// The order is fixed: heroes, abilities, mobs, level events, delayed deaths, then the
		// physics step. Each reads positions left by the previous step.
		updateHeroesPosition();
		
		updateHeroesAbility();
		
		updateMobPositions();
		
		lvl.detectEvent();

		// Every hero's flag is cleared, whether or not it died, so a flag never carries over to
		// the next request.
		if (delayDie) {
			for(Hero member : teamArr) {
				if( member.isDelayDied() ) member.die();
				member.setDelayDied(false);
			}
			delayDie = false;
		}
		// Steps by the real frame time, so the step length varies with frame rate, using 20
		// velocity and 20 position iterations.
		world.step( Gdx.app.getGraphics().getDeltaTime(), 20, 20);    //можно подумать над параметрами скорости и колва
	}
	/**
	 * Each hero's ability starts only when it both can and wants to use it. The thief also needs a
	 * door and the knight a box; the wizard needs neither.
	 */
	private void updateHeroesAbility() {
		if( lvl.getThief().getDoor() != null && lvl.getThief().isCanAbility1() && lvl.getThief().isWantAbility1() ) lvl.getThief().abilityStart();
		if( lvl.getWizard().isCanAbility1() && lvl.getWizard().isWantAbility1() )  lvl.getWizard().abilityStart();
		if( lvl.getKnight().getBox()!= null && lvl.getKnight().isCanAbility1() && lvl.getKnight().isWantAbility1() )  lvl.getKnight().abilityStart();
		
		for( int i = 0; i < lvl.getArrListMob().size(); i++) {
			byte k = 0;
			// k counts the slots that are null or hold a dead hero, or all of them if the mob is
			// dead. The ability is stopped only when k reaches 3; any usable slot starts it again.
			for(Hero mem : lvl.getArrListMob().get(i).teamArr) { 
				// abilityStart can run once for each usable slot, so a mob may get several start
				// calls in one pass.
				if( mem != null && !mem.isDied() && !getLvl().getArrListMob().get(i).isDied() ) lvl.getArrListMob().get(i).abilityStart();
				else {
					k++;
					if( k == 3 ) lvl.getArrListMob().get(i).abilityStop();
				}
			}	
		}
		
	}
	/**
	 * Mobs move only horizontally toward their destination point. With destination x 5 and
	 * position 3, dx is 2 and the mob runs right. At position 4.9, dx is 0.1, which is within
	 * 0.25, so changeDestination picks a new target. Dead mobs are skipped.
	 */
	private void updateMobPositions() {
		for( int i = 0; i < getLvl().getArrListMob().size(); i++) {
			if( !getLvl().getArrListMob().get(i).isDied()) {
				moveDest = new Vector2( getLvl().getArrListMob().get(i).getDestinationPoint().x -  getLvl().getArrListMob().get(i).getDownBody().getPosition().x, 0 ); 
				if( Math.abs( moveDest.x) > 0.25 ) {
					if(moveDest.x > 0)
						getLvl().getArrListMob().get(i).runRight();
					else 	
						getLvl().getArrListMob().get(i).runLeft();
				}else 
					getLvl().getArrListMob().get(i).changeDestination();
			}
		}
	}
	private void updateHeroesPosition() {
		for( Hero member : teamArr) {
			if( !member.isDied() && member.getBody().getFixtureList().get(0).getFriction()>0.5f) {  // высокое трение: вернуть героя в обычное положение
				// Puts a hero back upright. It stops spin, places the upper body 0.75 above the
				// lower one with angle 0, restores both collision filters and fixes rotation.
				// Friction is set to 0, so this branch does not fire again on the next call.
				member.rest();            
			    member.getBody().setAngularVelocity(0);
			    member.getDownBody().setAngularVelocity(0);
			    member.getBody().setTransform(member.getDownBody().getPosition().x, member.getDownBody().getPosition().y + 0.75f, 0);
			    member.getBody().getFixtureList().get(0).setFilterData(member.getFilter());
			    member.getDownBody().getFixtureList().get(0).setFilterData(member.getFilter());
			    member.getBody().setFixedRotation(true);
			    member.getBody().getFixtureList().get(0).setFriction(0);
			    member.getSprite().setRotation(0);
			}
			// Once the current hero is dead and its body has gone to sleep, control passes to the
			// first living hero in teamArr order and the method returns, skipping the rest of this
			// call. With nobody alive, the defeat overlay takes input and the loss sound plays
			// once if music is on.
			if( member.isDied() && member == currentHero && !member.getBody().isAwake() ) {  
				for(Hero mem : teamArr)
					if( !mem.isDied() ) { 
						ChangeHero( mem.getHeroClass() );
						return;
					}
				GameState.setLevelDefeat( true );
				GameState.setGameStoped( true );    
				Gdx.input.setInputProcessor(defeatStage);
				GameScreen.getInstance().getLvlDungeonSound().stop();
				if( !lossSound.isPlaying() &&  GameState.isMusic()) lossSound.play();
			}
		}
		
		for( Hero mem: teamArr) {
			// A hero on a lift takes the lift box's velocity, with the x part scaled by 1.5.
			if ( mem.getLift() != null ) mem.getBody().setLinearVelocity(mem.getLift().getBox().getLinearVelocity().x * 1.5f, mem.getLift().getBox().getLinearVelocity().y);
		}
		
		if (!currentHero.isDied()) {
			if( destinationToMove == 0) {
				// Idle on a ladder is detected by exact x equality with the ladder. Putting both
				// bodies to sleep holds the hero there until something wakes them; the knight's
				// box is frozen too while his ability is active.
				if ( currentHero.getCanClimb() && currentHero.getLadderPosition().x == currentHero.getBody().getPosition().x ){
					currentHero.getBody().setLinearVelocity(new Vector2(0, 0)); 
					currentHero.getDownBody().setAwake(false);
					currentHero.getBody().setAwake(false);
					currentHero.setPhaseHor(false);
					currentHero.setPhaseVer(false);
					if( currentHero == lvl.getKnight() && lvl.getKnight().isAbilityFlag() ) {
						lvl.getKnight().getBox().getBody().setLinearVelocity(new Vector2(0, 0)); 
						lvl.getKnight().getBox().getBody().setAwake(false);
					}
				}else {
					currentHero.rest();
					currentHero.setPhaseHor( false );
					currentHero.setPhaseVer(false);
				}
			}else if( destinationToMove == 1 ) {
				// Running cancels any climb-down wish and switches to horizontal phase.
				currentHero.runRight();
				currentHero.setWantClimbDown( false );
				currentHero.setPhaseVer(false);
				currentHero.setPhaseHor(true);
			}else if( destinationToMove == 2 ) {
				currentHero.runLeft();
				currentHero.setPhaseVer(false);
				currentHero.setWantClimbDown( false );
				currentHero.setPhaseHor(true);
			}else if( destinationToMove == 4) {    
				// Climbing up requires a ladder and not already being at its top. Both bodies are
				// snapped to the ladder's x so the climb stays on it.
				if (currentHero.getCanClimb() && !currentHero.getOnTheTop() )
				{   
					currentHero.setPhaseVer(true);
					currentHero.setPhaseHor(false);
					currentHero.setWantClimbDown( false );
					currentHero.climbUp();
					currentHero.changePosition( new Vector2(currentHero.getLadderPosition().x, currentHero.getBody().getPosition().y) );
					currentHero.getDownBody().setTransform( currentHero.getLadderPosition().x, currentHero.getDownBody().getPosition().y, currentHero.getDownBody().getAngle());
					currentHero.setOnTheGraund(false);
				}else {
					currentHero.setPhaseHor( false );
                    currentHero.rest();
				}
			}else if( destinationToMove == 8) {     
				// Climbing down is allowed when in the air, at the top, or when the lower body is
				// above the ladder's y position.
				if ( currentHero.getCanClimb() && ( !currentHero.isOnTheGraund() || currentHero.getOnTheTop() || (currentHero.getDownBody().getPosition().y  > currentHero.getLadderPosition().y ) ) ){ 
					currentHero.setPhaseVer(true);
					currentHero.setPhaseHor(false);
					currentHero.setWantClimbDown( true );
					currentHero.setOnTheTop(false);
					currentHero.climbDown();  
					currentHero.changePosition(new Vector2(currentHero.getLadderPosition().x, currentHero.getBody().getPosition().y));
					currentHero.getDownBody().setTransform(currentHero.getLadderPosition().x, currentHero.getDownBody().getPosition().y, currentHero.getDownBody().getAngle());
					currentHero.setOnTheGraund(false); 
				}else {
					currentHero.setPhaseHor( false );  
					currentHero.rest();
				}
			}	
		}
		for( Hero member : teamArr) {
			// Heroes are compared by class, so only the current hero is skipped.
			if( member.getHeroClass() != currentHero.getHeroClass() ) {
				if (!teamFlag) {  
					member.setPhaseHor(false);    
					member.setPhaseVer(false);  
					member.rest();
				}   
				else {   
					// Offset from the follower's lower body to the current hero's upper body; it
					// drives both ladder and running decisions.
					moveDest = new Vector2( currentHero.getBody().getPosition().x - member.getDownBody().getPosition().x, currentHero.getBody().getPosition().y - member.getDownBody().getPosition().y );     
					// The ladder branch applies while the follower is not in horizontal phase. A
					// vertical gap above 0.25 means climb; a smaller gap falls to the else branch
					// below.
					if ( member.getCanClimb() && !member.isPhaseHor() && !member.isDied() ) { 
						if ( Math.abs( moveDest.y) > 0.25 ) {
							member.setPhaseHor(false); 
							if( moveDest.y > 0 && !member.getOnTheTop() ) {
								member.setWantClimbDown( false );
								member.climbUp();  
								member.changePosition(new Vector2(member.getLadderPosition().x, member.getBody().getPosition().y));
								member.getDownBody().setTransform(member.getLadderPosition().x, member.getDownBody().getPosition().y, member.getDownBody().getAngle());
								// When the follower is within 1 unit horizontally, its destination
								// x is pinned to the ladder.
								if( Math.abs( moveDest.x ) < 1)   //это конечно еще поумней считать нужно 
									member.setDestinationPoint(new Vector2(member.getLadderPosition().x, member.getDestinationPoint().y));
								member.setPhaseVer(true); 
								member.setOnTheGraund(false); 
								// If the destination is within 1 of the ladder top or above it,
								// the target y is pushed to 5 above the top. With top 10, a
								// destination y of 9.5 gives 10.5 > 10, so y becomes 15.
								if(member.getDestinationPoint().y + 1 > member.getTopOfTheCurLadder())
									member.setDestinationPoint(new Vector2( member.getDestinationPoint().x, member.getTopOfTheCurLadder() + 5));
							}else if( moveDest.y < 0 && ( !member.isOnTheGraund() || member.getOnTheTop() || (member.getDownBody().getPosition().y  > member.getLadderPosition().y ) ) ) {
								// Same snapping as climbing up, but downward, under the same three
								// conditions used for the current hero.
								member.setWantClimbDown( true );
								member.setOnTheTop(false);
								member.climbDown();  
								member.changePosition(new Vector2(member.getLadderPosition().x, member.getBody().getPosition().y));
								member.getDownBody().setTransform(member.getLadderPosition().x, member.getDownBody().getPosition().y, member.getDownBody().getAngle());
								if( Math.abs( moveDest.x ) < 1)   
									member.setDestinationPoint(new Vector2(member.getLadderPosition().x, member.getDestinationPoint().y));
								member.setPhaseVer(true); 
								member.setOnTheGraund(false);
							}else {
								// No climb is possible, so the follower switches to horizontal
								// phase and the running branch takes over next call.
								member.setPhaseVer(false);
								member.setPhaseHor(true);
							}
						}else {
							// Close enough vertically. A follower exactly at the ladder's x is
							// frozen in place like the idle current hero, then handed to
							// horizontal phase.
							member.setPhaseVer(false);
							if(member.getLadderPosition().x == member.getBody().getPosition().x) {
								member.getBody().setLinearVelocity(new Vector2(0, 0)); 
								member.getDownBody().setAwake(false);
								member.getBody().setAwake(false);
								if( member == lvl.getKnight() && lvl.getKnight().isAbilityFlag() ) {
									lvl.getKnight().getBox().getBody().setLinearVelocity(new Vector2(0, 0)); 
									lvl.getKnight().getBox().getBody().setAwake(false);
								}
							}
							member.setPhaseHor(true);
						}
					}else if ( !member.isPhaseVer() && !member.isDied() ) {
						//пока на горизонталь можно задать вот так
						if( Math.abs( moveDest.x ) > 0.25 && ( !member.getCanClimb() || member.getLadderPosition().x != member.getBody().getPosition().x ||( !(Math.abs( moveDest.x ) < 1.5) )) ) {
							// Runs when more than 0.25 away horizontally, unless the follower
							// stands exactly on a ladder's x with a gap under 1.5. On a ladder, a
							// gap of 1.0 rests while a gap of 2 runs.
							member.setPhaseVer(false);
							if(moveDest.x > 0)
								member.runRight();
							else 	
								member.runLeft();
							member.setPhaseHor(true);
						}
						else {
							member.setPhaseHor(false);
							member.rest();
							member.setPhaseVer(false);
						}
					}
				}
			}
		}
	}
	/**
	 * Moves the sprites to their physics bodies using fixed offsets: one pair for heroes and mobs,
	 * another for bullets.
	 */
	public void updateSprite() {
		for( Hero member : teamArr) {
			member.getSprite().setPosition( member.getBody().getPosition().x - 1.6f, member.getBody().getPosition().y - 1.75f );   //как будто константы
		}
		int i;
		for( i = 0; i < lvl.getArrListMob().size(); i++) {
			lvl.getArrListMob().get(i).getSprite().setPosition(lvl.getArrListMob().get(i).getBody().getPosition().x - 1.6f, lvl.getArrListMob().get(i).getBody().getPosition().y - 1.75f );
		}
		for( i = 0; i < lvl.getArrListBullet().size(); i++) {
			lvl.getArrListBullet().get(i).getBulletSprite().setPosition(lvl.getArrListBullet().get(i).getBullet().getPosition().x - 1.875f, lvl.getArrListBullet().get(i).getBullet().getPosition().y - 0.9375f );
			// While the wizard's bullet flies, its velocity keeps its direction but is scaled to
			// length 20, so (3,4) becomes (12,16). This runs once per bullet in the list and gives
			// the same result each time.
			if ( getLvl().getWizard().getBullet().isFlying() ) getLvl().getWizard().getBullet().getBullet().setLinearVelocity ( getLvl().getWizard().getBullet().getBullet().getLinearVelocity().nor().scl( 20 ) );
		}	
	}
	/**
	 * During a flight the camera moves 0.5 units per call along the longer axis, and the shorter
	 * axis is scaled by the length ratio so the path is straight. From (0,0) toward (4,2), the
	 * step is (0.5, 0.25). The flight ends when both remaining lengths drop below 1.
	 */
	public void updateCamera( Vector2 target ) {
		if( camera_Fly ) {
			float signX = 0, signY = 0;
			// A frozen axis at 0 is not recomputed, so it stays 0 and its sign stays 0 until the
			// flight ends.
			if(lengthX != 0) {
				lengthX = Math.abs( camera.position.x - target.x ); 
			}
			if(lengthY != 0) {
				lengthY = Math.abs( camera.position.y - target.y ); 
			}
			if(lengthX < 1 && lengthY < 1) {
				camera_Fly = false;
				lengthX = 1; lengthY = 1;
				return;
			}
			if( lengthX!= 0 ) {
				if( target.x > camera.position.x )
					signX = 1;
				else 
					signX = -1;
			}
			if( lengthY != 0) {
				if(target.y > camera.position.y)  
					signY = 1;
				else 
					signY = -1;
			}
			int speedCamera = 1;
			float deltaX, deltaY;
			if( lengthX > lengthY ) {
					deltaX = speedCamera * 0.5f * signX;
					deltaY = ( lengthY/lengthX )*speedCamera*0.5f * signY;
			} else if( lengthX < lengthY) {
					deltaX = ( lengthX/lengthY )*speedCamera*0.5f * signX;
					deltaY = speedCamera * 0.5f * signY;
			} else   {
					deltaX = speedCamera * 0.5f * signX;
					deltaY = speedCamera * 0.5f * signY;
				}
				// If only the y move would leave the level, only x moves and y is frozen; x is
				// frozen in the mirrored case. If both moves would leave it, the flight stops.
				if( !ifCameraYNorm(camera.position.y + deltaY) && ifCameraXNorm(camera.position.x + deltaX) ) {
					camera.position.set(camera.position.x + deltaX, camera.position.y, 0);
					lengthY = 0;
					camera.update();
				}else { 
					if( ifCameraYNorm(camera.position.y + deltaY) && !ifCameraXNorm(camera.position.x + deltaX) ) {
						camera.position.set(camera.position.x, camera.position.y + deltaY, 0);
						lengthX = 0;
						camera.update();
					}else {
						if( ifCameraYNorm(camera.position.y + deltaY) && ifCameraXNorm(camera.position.x + deltaX) ) {
							camera.position.set(camera.position.x + deltaX, camera.position.y + deltaY, 0);
							camera.update();
						} else {
							camera_Fly = false;
							lengthX = 1; lengthY = 1;
						}
					}
				}
			}
			else { if( !ifCameraYNorm(target.y) && ifCameraXNorm(target.x) ) {
				// Without a flight, the camera jumps straight to the target on each axis that
				// stays inside the level. When neither axis fits, it does not move.
				camera.position.set(target.x, camera.position.y, 0);
				camera.update();
			}else { 
				if( ifCameraYNorm(target.y) && !ifCameraXNorm(target.x) ) {
					camera.position.set(camera.position.x, target.y, 0);
					camera.update();
				}else { 
					if( ifCameraYNorm(target.y) && ifCameraXNorm(target.x) ) { 
						camera.position.set(target.x, target.y, 0);
						camera.update();	
					}
				}
			}
		}
	}
	/**
	 * True only when the whole view lies strictly inside a world centred at the origin. For world
	 * width 60 and viewport 15, x must be between -22.5 and 22.5. An edge value such as -22.5
	 * returns false.
	 */
	public boolean ifCameraXNorm( float x ) {  
		return ( ( x + camera.viewportWidth/2 < getLvl().getPhisWorldWidth()/2 && 
					   x - camera.viewportWidth/2 > getLvl().getPhisWorldWidth()/2 * (-1) )  ); 
	}
	/**
	 * Same test for y against the world height.
	 */
	public boolean ifCameraYNorm( float y ) {
		return ( ( y + camera.viewportHeight/2 < getLvl().getPhisWorldHeight()/2 &&  y - camera.viewportHeight/2 > getLvl().getPhisWorldHeight()/2 * (-1) ) );
	}
	/**
	 * At width 480 the zoom step cycles 1, 2, 3, 1 with a viewport of 15x10 times the step. Below
	 * 1056 it alternates between the current size and double: 25x15, then 50x30, then back. At
	 * 1056 and wider the size is unchanged, but the camera still recentres.
	 */
	public void UpdateCameraSize() {
		if(Gdx.graphics.getWidth() == 480)
		{
			if( cameraZoomCoef < 3 ) {
				cameraZoomCoef++;
				camera.viewportHeight = cameraZoomCoef*10;    //камеры обычной
				camera.viewportWidth = cameraZoomCoef*15;
			}else {
				cameraZoomCoef = 1;
				camera.viewportHeight = 10;   
				camera.viewportWidth = 15;   
			}
		}else if(Gdx.graphics.getWidth() < 1056) {
			if( cameraZoomCoef < 2 ) {
				cameraZoomCoef++;
				camera.viewportHeight = camera.viewportHeight*cameraZoomCoef;    //камеры обычной       без констант и с  * коэф
				camera.viewportWidth = camera.viewportWidth*cameraZoomCoef;
			}else {
				cameraZoomCoef = 1;
				camera.viewportHeight = camera.viewportHeight/2;   
				camera.viewportWidth = camera.viewportWidth/2;
			}
		}
		// Recentres at the origin and starts a flight toward the camera target. This call makes
		// one step; further steps need further updateCamera calls.
		camera.position.set( 0 , 0, 0);
		camera_Fly = true;   
		updateCamera( GameScreen.getInstance().getTargetCamera() );
	}
	
}
