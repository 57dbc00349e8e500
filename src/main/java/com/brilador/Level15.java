/*
 * Builds and runs one Box2D puzzle level. createWorld sets gravity and the exit, loads ground
 * fixtures from a binary atlas, places three heroes, and then adds ladders, doors, boxes, six
 * enemies, decorative sprites and a seven-line dialog in Russian or English. The call order in
 * createWorld matters: every helper reads the world field, and the interactive setup reads the
 * wizard's bullet. Each detectEvent call advances the intro dialog until it has played, lights the
 * crystal while the second door is open, kills heroes below y -30 and parks a stray wizard bullet.
 * playDialog1 and currentMessage share the dialog state and pause the game while it runs.
 */
package com.brilador;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.zentanix.Hero;
import com.zentanix.Knight;
import com.zentanix.Leprekon;
import com.zentanix.Thief;
import com.zentanix.Wizard;
import com.quavilio.Exit;
import com.quavilio.HandPointer;
import com.quavilio.Jumper;
import com.quavilio.Kristal;
import com.quavilio.Ladder;
import com.quavilio.LockedDoor;
import com.quavilio.Message;
import com.quavilio.WBox;
import com.calrinia.GameScreen;
import com.lanvalor.Controller;
import com.lanvalor.FixtureAtlas;
import com.lanvalor.Model;

import java.util.ArrayList;

public class  Level15 extends Level {
	
	private Texture foreground;

	Kristal kristal;
	
	//Texture
	Texture passiveSprite = Controller.getManager().get("Leaves.png",  Texture.class);
	/**
	 * Like passiveSprite above, these textures are fetched from the shared asset manager when the
	 * object is constructed, so the files must already be loaded by then.
	 */
	Texture textureBlock = Controller.getManager().get("TextureBlockElf.png",Texture.class);
	Texture textureLeprekon = Controller.getManager().get("SpriteLeprekon.png",Texture.class);
	/**
	 * Speech-bubble regions cut from textureMessage in createWorld; only the second message uses
	 * quotereg1.
	 */
	private TextureRegion quotereg1;
	private TextureRegion quotereg3;

	//Mesage
	private Message currentMessage;
	 /**
	  * Set once the last dialog line is dismissed, after which detectEvent stops calling
	  * playDialog1.
	  */
	 private boolean d1Wasplayed = false;
	 /**
	  * Built in CreateInterractive in one of two languages and stepped through in order by
	  * playDialog1.
	  */
	 private Message msgD1_1,  msgD1_2,  msgD1_3,  msgD1_4,  msgD1_5,  msgD1_6,  msgD1_7;
	
	//Creat level
	private FixtureAtlas atlas_static_ground ;
	
	//Heroic
	private Knight knight;
	private Thief thief;
	private Wizard wizard;
	private HandPointer handPointer;
	
	//others
	private Exit exit;
	/**
	 * Assigned in createWorld; every body-building helper reads it, so those helpers can only run
	 * after that assignment.
	 */
	private World world;
	Texture background   = Controller.getManager().get("backelf.png",  Texture.class);
	private Model model = Model.getInstance();


	@Override
	public Thief getThief() {
		return thief;
	}

	@Override
	public Knight getKnight() {
		return knight;
	}

	@Override
	public Wizard getWizard() {
		return wizard;
	}

	@Override
	public Exit getExit() {
		return exit;
	}
	
	@Override
	public World createWorld() {

		// Gravity pulls straight down at 15 units per second squared; the true flag lets resting
		// bodies sleep.
		Vector2 gravity = new Vector2(0,-15f);
		world = new World(gravity, true);

		 exit = new Exit(world, new Vector2(30,17.7f), new TextureRegion(textureBlock,200,0,100,131));
		 quotereg1 = new TextureRegion(textureMessage, 225, 100, 225, 100);
		 quotereg3 = new TextureRegion(textureMessage, 225, 300, 225, 100);
		// Unlike the other textures, the foreground is fetched only when the world is built.
		foreground = Controller.getManager().get("lvl15/fore.png", Texture.class);

		// Heroes must exist before CreateInterractive runs, because it registers the wizard's
		// bullet.
		CreateGraund();

		thief = new Thief(world, -27, -13 );
		wizard = new Wizard(world, -29, -13 );
		knight = new Knight(world, -31, -13 );

		CreateInterractive();
		
		// 0b01111111 sets the low seven bits, giving the byte value 127.
		setFlagButton((byte) 0b01111111);
		// Clearing the message here means the first playDialog1 call starts the dialog from
		// msgD1_1.
		currentMessage = null;
		return world;
	}

	

	
	private void CreateInterractive() {

		arrListBullet.add(wizard.getBullet());
		arrListLadder.add(new Ladder(world, new Vector2(-2.5f, -8.5f), 10));
		arrListLadder.add(new Ladder(world, new Vector2(1.6f, -12.5f), 10));
		
		// Builds every ladder in the list, including any entries already present before the two
		// added above.
		for (int i = 0; i < arrListLadder.size(); i++) {
			arrListLadder.get(i).createLadder();
		}
		TextureRegion door    = new TextureRegion(textureDoor, 600, 0, 200, 131);
		arrListDoor.add(new LockedDoor(world, new Vector2(-8.5f, -17), 2f,false, door));
		// Index 0 is the first door added here; it is reversed, and its sprite is nudged one unit
		// left of where LockedDoor placed it.
		arrListDoor.get(0).setRevers(true);
		arrListDoor.get(0).getDoorSprite().setPosition(arrListDoor.get(0).getDoorSprite().getX()-1, arrListDoor.get(0).getDoorSprite().getY());
		
		TextureRegion lock    = new TextureRegion(textureDoor, 0, 131, 200, 131);		

		// This is door index 1, the one detectEvent watches to light the crystal.
		arrListDoor.add(new LockedDoor(world, new Vector2(-1, 13), 1.5f, true,  lock));
		


		PolygonShape shape = new PolygonShape();
		// Half extents of 1.5 by 0.7 centred at (1.5, 0.7) give a 3 by 1.4 box spanning local x 0
		// to 3 and y 0 to 1.4, so the body origin sits at its lower-left corner.
		shape.setAsBox(1.5f, 0.7f, new Vector2(1.5f,0.7f),0);
		
		arrListWBox.add(new WBox(world, new Vector2(18.0f, -23), 1.5f, 0.7f, shape, new TextureRegion(textureBlock, 100,0, 100, 131), 5.f));
		// The shape is disposed right after the WBox is built, so the WBox must have finished
		// creating its fixture from it by then.
		shape.dispose();
		Filter filter = new Filter();
		// Under Box2D filtering, a negative group index means fixtures sharing group -1 never
		// collide with each other, whatever their bits. Against other fixtures, category 2 and
		// mask 1+2+16+64+128 = 211 decide collisions.
		filter.groupIndex = -1;
		filter.categoryBits =(short) (2);
		filter.maskBits = (short) (1+2+16+64+128);
		
		// Only the first fixture of the first box gets this filter.
		arrListWBox.get(0).getBox().getFixtureList().get(0).setFilterData(filter);
		
		
		// The Jumper goes into the same box list, so it sits right after the WBox.
		arrListWBox.add(new Jumper(world, new Vector2(-19.0f, -23), new TextureRegion(textureBlock, 0, 0, 100, 131)));

		TextureRegion humob = new TextureRegion(textureLeprekon, 0, 0, 800, 262);
		Leprekon leprekon ;
		// Each enemy's bullet is registered alongside the enemy. All six enemies share one texture
		// region and differ only in the numbers passed.
		leprekon  = new Leprekon(world, -27, -21 , humob, -21, -33);
		arrListMob.add(leprekon);
		arrListBullet.add(leprekon.getBullet());

		leprekon  = new Leprekon( world, 3, 15  , humob, 10, -4);
		arrListMob.add(leprekon);
		arrListBullet.add(leprekon.getBullet());

		leprekon  = new Leprekon( world, -5, -15  , humob, 10, -12);
		arrListMob.add(leprekon);
		arrListBullet.add(leprekon.getBullet());

		leprekon  = new Leprekon( world, 3, -15  , humob, 10, -12);
		arrListMob.add(leprekon);
		arrListBullet.add(leprekon.getBullet());
		
		leprekon  = new Leprekon( world, -9, -5  , humob, -2, -16);
		arrListMob.add(leprekon);
		arrListBullet.add(leprekon.getBullet());
		
		leprekon  = new Leprekon( world, 9, 1  , humob, 17, 0);
		arrListMob.add(leprekon);
		arrListBullet.add(leprekon.getBullet());

		// Seven leaf sprites and five light sprites follow. Starting from an empty list, the
		// leaves take indices 0 to 6, the lights 7 to 11 and the crystal picture 12.
		TextureRegion leaves =  new TextureRegion(passiveSprite, 0,0, 320, 400);

		Sprite passive = new Sprite (leaves);
		passive.setPosition(-22,-7);
		passive.setSize(14.0625f, 18.75f);
		arrListSprite.add(passive);

		passive = new Sprite (leaves);
		passive.setPosition(-28,1);
		passive.setSize(14.0625f, 18.75f);
		arrListSprite.add(passive);

		passive = new Sprite (leaves);
		passive.setPosition(-21,5);
		passive.setSize(14.0625f, 18.75f);
		arrListSprite.add(passive);

		passive = new Sprite (leaves);
		passive.setPosition(-13,11);
		passive.setSize(14.0625f, 18.75f);
		arrListSprite.add(passive);

		passive = new Sprite (leaves);
		passive.setPosition(-5,11);
		passive.setSize(14.0625f, 18.75f);
		arrListSprite.add(passive);

		passive = new Sprite (leaves);
		passive.setPosition(7,-10);
		passive.setSize(14.0625f, 18.75f);
		arrListSprite.add(passive);

		passive = new Sprite (leaves);
		passive.setPosition(5,7);
		passive.setSize(14.0625f, 18.75f);
		arrListSprite.add(passive);

		TextureRegion lights = new TextureRegion( passiveSprite, 300, 0, 100, 100);		
		passive = new Sprite (lights);
		passive.setPosition(-7.5f, -16.5f);
		passive.setSize(4.6875f, 4.6875f);
		arrListSprite.add(passive);

		passive = new Sprite (lights);
		passive.setPosition(0.7f, -16.2f);
		passive.setSize(4.6875f, 4.6875f);
		arrListSprite.add(passive);
		
		
		passive = new Sprite (lights);
		passive.setPosition(-6.2f, -8.5f);
		passive.setSize(4.6875f, 4.6875f);
		arrListSprite.add(passive);

		passive = new Sprite (lights);
		passive.setPosition(-1.6f, -2.7f);
		passive.setSize(4.6875f, 4.6875f);
		arrListSprite.add(passive);
		
		passive = new Sprite (lights);
		passive.setPosition(-3.7f, 3.1f);
		passive.setSize(4.6875f, 4.6875f);
		arrListSprite.add(passive);

		
		TextureRegion kristalRegion = new TextureRegion(textureBlock, 300, 0, 200, 131);
		passive = new Sprite (kristalRegion);
		passive.setPosition(-12, 17.6f);
		// A size of 6.25 by 4.093 keeps the 200 by 131 region's ratio of about 1.53.
		passive.setSize(6.25f, 4.093f);
		arrListSprite.add(passive);

		// English is the default. A non-null Dd replaces it with its string 1, and any value
		// containing "ru" selects the Russian texts.
		String language = "en";
		if (Controller.getInstance().getDd() !=null) 	language = Controller.getInstance().getDd().getString(1);

		if (language.contains("ru")) {
			
		// Both branches build the same seven messages with the same bubble sizes and font; only
		// the second position vector shifts slightly to fit each text.
		msgD1_1 = new Message( "        Вон тот утес\nвыведет нас из леса.",
				new Vector2(-29, -13.25f), new Vector2(-27.85f, -11.10f),
				quotereg3, 1.5f * 4.6875f, 2 * 1.5625f, font2, true);
		
		msgD1_2 = new Message( "Наконец-то.",
				new Vector2(-31.6f, -14.8f), new Vector2(-29.4f, -12.1f),
				quotereg1, 1.5f * 4.6875f, 2 * 1.5625f, font2, true);
		
		msgD1_3 = new Message( "Не могу поверить,\n что этот кошмар\nскоро закончится.",
				new Vector2(-27, -13.45f), new Vector2(-25.6f, -11.10f),
				quotereg3, 1.5f * 4.6875f, 2 * 1.5625f, font2, true);
		
		msgD1_4 = new Message( "   Куплю повозку\nи  лошадей, надоело\n  таскать тяжести.",
				new Vector2(-31.05f, -13.2f), new Vector2(-29.8f, -10.84f),
				quotereg3, 1.5f * 4.6875f, 2 * 1.5625f, font2, true);
		
		msgD1_5 = new Message( "     Первым делом\n     яркий шатер и\nшарманку, для театра.",
				new Vector2(-27, -13.3f), new Vector2(-25.9f, -10.90f),
				quotereg3, 1.5f * 4.6875f, 2 * 1.5625f, font2, true);
		
		msgD1_6 = new Message( "Горячий ужин, ванна\n    и чистая одежда,\n     вот оно счастье.",
				new Vector2(-29, -13.2f), new Vector2(-27.95f, -10.9f),
				quotereg3, 1.5f * 4.6875f, 2 * 1.5625f, font2, true);
		
		msgD1_7 = new Message( "Вон там на дереве, кто-то\n  тоже мечтает об ужине,\n гляди, как смотрит на нас.",
				new Vector2(-27, -13.25f), new Vector2(-26.5f, -10.9f),
				quotereg3, 1.5f * 4.6875f, 2 * 1.5625f, font2, true);
			
			
		} else {
			msgD1_1 = new Message( "There's the cliff,\nthat will lead us\nfrom the forest.",
					new Vector2(-29, -13.25f), new Vector2(-27.35f, -10.95f),
					quotereg3, 1.5f * 4.6875f, 2 * 1.5625f, font2, true);

			msgD1_2 = new Message( "At last.",
					new Vector2(-31.6f, -14.8f), new Vector2(-28.75f, -12.1f),
					quotereg1, 1.5f * 4.6875f, 2 * 1.5625f, font2, true);

			msgD1_3 = new Message( "  Can't believe\n this nightmare\nwill soon end.",
					new Vector2(-27, -13.45f), new Vector2(-25.1f, -11.10f),
					quotereg3, 1.5f * 4.6875f, 2 * 1.5625f, font2, true);

			msgD1_4 = new Message( "  I'm going to buy myself\n a wagon with horses. I'm\n  sick of hauling weights.",
					new Vector2(-31.05f, -13.2f), new Vector2(-30.3f, -10.84f),
					quotereg3, 1.5f * 4.6875f, 2 * 1.5625f, font2, true);

			msgD1_5 = new Message( "First of all, a vivid tent\n    and a hurdy-gurdy\n       for the theater.",
					new Vector2(-27, -13.3f), new Vector2(-25.9f, -10.95f),
					quotereg3, 1.5f * 4.6875f, 2 * 1.5625f, font2, true);

			msgD1_6 = new Message( "  Hot supper, bath\n  and clean clothes,\n that's the happiness.",
					new Vector2(-29, -13.2f), new Vector2(-27.8f, -10.8f),
					quotereg3, 1.5f * 4.6875f, 2 * 1.5625f, font2, true);

			msgD1_7 = new Message( "  There, on a tree, someone is\nalso dreaming of supper. Look\n  how he's looking down on us.",
					new Vector2(-27, -13.25f), new Vector2(-26.75f, -10.95f),
					quotereg3, 1.5f * 4.6875f, 2 * 1.5625f, font2, true);

		}
		
		
	}

	
	private void CreateGraund(){
		
		// Ground collision shapes come from the binary atlas under the fore.png entry.
		atlas_static_ground = new FixtureAtlas(Gdx.files.internal("lvl15/lvl.bin"));	
		BodyDef lvlBodyDef = new BodyDef();
		lvlBodyDef.type = BodyDef.BodyType.StaticBody;
		// The static body is shifted left and down by half the physical world size, and the atlas
		// fixtures are then built on it with that full width and height.
		lvlBodyDef.position.x = -getPhisWorldWidth() / 2;
		lvlBodyDef.position.y = -getPhisWorldHeight() / 2;
		

		Body bodyLevel = world.createBody(lvlBodyDef);
		atlas_static_ground.createFixtures(bodyLevel, "fore.png", getPhisWorldWidth(), getPhisWorldHeight());
		bodyLevel.resetMassData(); 


		PolygonShape shapeLevel = new PolygonShape();
		// The strip is 132 wide and 0.5 high, centred at local (2.4, 0.25). On a body at (-66,
		// -45) it spans x -129.6 to 2.4 and y -45 to -44.5.
		shapeLevel.setAsBox(66f, 0.25f, new Vector2(2.4f, 0.25f), 0);
		// Reuses the static body definition and changes only its position.
		lvlBodyDef.position.x = -66;
		lvlBodyDef.position.y = -45;
		
		Body downAge = world.createBody(lvlBodyDef);
		FixtureDef fd = new FixtureDef();
		fd.shape = shapeLevel;
		downAge.createFixture(fd);
		shapeLevel.dispose();


		
		// The crystal body is placed near the crystal sprite that CreateInterractive adds at (-12,
		// 17.6).
		kristal = new Kristal(world, new Vector2(-9,18));
	}



	@Override
	public Message getCurrentMessage() {
		return currentMessage;
	}

	@Override
	public void detectEvent() {
		// The dialog advances only while the game screen is showing, and each call moves it one
		// step.
		if (Controller.getInstance().getScreen() == GameScreen.getInstance())
			if (!d1Wasplayed) playDialog1();
	
		// Door index 1 is the locked door at (-1, 13). While it stays open, the crystal shines and
		// sprite 12, the crystal picture, switches to the region at x 500.
		if (arrListDoor.get(1).isOpen()){
			TextureRegion kristalRegion = new TextureRegion(textureBlock, 500, 0, 200, 131);
			this.kristal.setShining(true);
			arrListSprite.get(12).setRegion(kristalRegion);
		}

    	 
            // heroes that fall below the level die
            for (Hero mem : model.getTeamArr())
            	if (mem.getDownBody().getPosition().y < -30 && ! mem.isDied() ) {
            		 mem.die();
            		 mem.getBody().setAwake(false);
            		 mem.getDownBody().setAwake(false);
    			}

        	// reset the wizard's bullet once it leaves the level bounds
        	if ( wizard.getBullet().getBullet().getPosition().y < -30 ||
    				wizard.getBullet().getBullet().getPosition().y > 30 ||
    				wizard.getBullet().getBullet().getPosition().x > 34 || 
    				wizard.getBullet().getBullet().getPosition().x < -34 ){
    				
    				
					// The camera flies back to the model's current hero, and the bullet is parked
					// at (0, 25) as a motionless sensor.
					GameScreen.getInstance().setTargetCamera(model.getCurrentHero().getBody().getPosition());
    				model.camera_Fly = true;
    				wizard.getBullet().setFlying(false);
    				wizard.getBullet().getFixtureBullet().setSensor(true);
    				wizard.getBullet().setVelocity(new Vector2(0,0));
	    			wizard.getBullet().getBullet().setTransform(new Vector2(0,25), 0);
    				
    			}

    }



	public void playDialog1() {
		
	// Call 1 starts at msgD1_1, calls 2 to 7 advance to msgD1_7, and call 8 clears the message and
	// ends the dialog, so a full run takes eight calls.
	if (currentMessage == null) 
		 {
			 currentMessage = msgD1_1;
				// Each hero is set to the same 100 by 131 frame at (0, 131) with both phase flags
				// cleared, then the game pauses.
				thief.getSprite().setRegion(0, 131, 100, 131);
				thief.setPhaseHor(false);
				thief.setPhaseVer(false);
				knight.getSprite().setRegion(0, 131, 100, 131);
				knight.setPhaseHor(false);
				knight.setPhaseVer(false);
				wizard.getSprite().setRegion(0, 131, 100, 131);
				wizard.setPhaseHor(false);
				wizard.setPhaseVer(false);

			 GameState.setGameStoped(true);
			 setPlayDialog(true);
		 } else 
		if (currentMessage == msgD1_1) {
			currentMessage = msgD1_2;
		} else  
		if (currentMessage == msgD1_2) {
			currentMessage = msgD1_3;
		} else 
		if (currentMessage == msgD1_3) {
			currentMessage = msgD1_4;
		} else  
		if (currentMessage == msgD1_4) {
			currentMessage = msgD1_5;
		} else 
		if (currentMessage == msgD1_5) {
			currentMessage = msgD1_6;
		} else 
		if (currentMessage == msgD1_6) {
			currentMessage = msgD1_7;
		} else 
		if (currentMessage == msgD1_7) {
			currentMessage = null;
				
			// Unpausing and setting d1Wasplayed together ensure detectEvent never replays the
			// dialog.
			GameState.setGameStoped(false);
			setPlayDialog(false);
			d1Wasplayed = true;
		}
	}

	@Override
	public Texture getBackground() {
		return background;
	}

	@Override
	public Texture getForeground() {
		return foreground;
	}

	@Override
	public Model getModel() {
		return model;
	}

	@Override
	public ArrayList<Sprite> getArrListSprite() {
		return arrListSprite;
	}

	@Override
	public String toString() {
		return "16";
	}

	/**
	 * Returns the thief, while the bullet reset in detectEvent reads the current hero from the
	 * model instead.
	 */
	@Override
	public Hero getCurrentHero() {

		return thief;
	}


	@Override
	public HandPointer getHandPointer() {
		return handPointer;
	}

}
