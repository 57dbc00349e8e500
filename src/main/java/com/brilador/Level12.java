/*
 * Builds the physics world for this level and then runs its per-frame rules. createWorld makes the
 * world, the exit, the terrain from a fixture atlas, three heroes and the interactive objects, in
 * that order, since each later step needs `world` and the textures set up before it.
 * CreateInterractive fills the inherited lists (ladders, doors, boxes, mobs, bullets, sprites) and
 * builds the opening dialogue in Russian or English. detectEvent then drives that dialogue through
 * playDialog1, swaps the crystal art once the locked door opens, kills heroes who fall too low and
 * resets the wizard's bullet when it leaves the play area.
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

public class Level12 extends Level {

	private Knight knight;
	private Thief thief;
	private Wizard wizard;
	private World world;
	private Exit exit;
	Kristal kristal;

	/**
	 * These textures are looked up in field initializers, so they are fetched from the
	 * controller's asset manager when the level object is constructed, before createWorld runs.
	 */
	Texture passiveSprite = Controller.getManager().get("Leaves.png",
			Texture.class);
	Texture textureBlock = Controller.getManager().get("TextureBlockElf.png",
			Texture.class);
	Texture textureLeprekon = Controller.getManager().get("SpriteLeprekon.png",
			Texture.class);

	/**
	 * Speech-bubble regions from textureMessage; quotereg3 is used for most lines and quotereg1
	 * only for the last English line.
	 */
	private TextureRegion quotereg1, quotereg3;

	private Message currentMessage;
	private HandPointer handPointer;

	/**
	 * The seven lines of the opening dialogue, played in order by playDialog1 and filled in by
	 * CreateInterractive in the chosen language.
	 */
	private Message msgD1_1,msgD1_2,msgD1_3,msgD1_4,msgD1_5,msgD1_6,msgD1_7;
	/**
	 * Becomes true after the last dialogue line is dismissed, which stops detectEvent from calling
	 * playDialog1 again.
	 */
	private boolean d1Wasplayed=false;
	
	private FixtureAtlas atlas_static_ground;
	Texture background = Controller.getManager().get("backelf.png",
			Texture.class);
	private Texture foreground;
	private Model model= Model.getInstance();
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

		// The second World argument lets idle bodies sleep; gravity of -15 pulls straight down
		// along y.
		Vector2 gravity = new Vector2(0.0f, -15.0f);
		world = new World(gravity, true);

		// The exit uses the 100x131 region at x=700 of the block texture.
		exit=new Exit(world, new Vector2(-27f,11f),new TextureRegion(textureBlock, 700,0,100,131));  
		// message texture
		quotereg1 = new TextureRegion(textureMessage, 225, 100, 225, 100);
		quotereg3 = new TextureRegion(textureMessage, 225, 300, 225, 100);

		foreground = Controller.getManager().get("lvl12/fore.png",
				Texture.class);
		// The terrain must exist before the heroes and objects below are placed on it.
		CreateGraund();

		// hero init
		thief = new Thief(world, 27, -15);
		// The heroes start side by side at x=27, 29 and 31, the same height, next to where the
		// dialogue bubbles appear.
		wizard = new Wizard(world, 29, -15);
		knight = new Knight(world, 31, -15);

		// interactive objects
		CreateInterractive();

		setFlagButton((byte) 127);

		currentMessage = null;

		return world;
	}

	
	/**
	 * Fills the inherited object lists, so list indices used later (doors 0-3, sprite 13) depend
	 * on the order of the adds here and assume the lists are empty on entry.
	 */
	private void CreateInterractive() {

		arrListBullet.add(wizard.getBullet());
		arrListLadder.add(new Ladder(world, new Vector2(16, -8), 9));
		arrListLadder.add(new Ladder(world, new Vector2(-18.6f, -10.5f), 10));

		// Each ladder is built only after it is added, so every entry in the list, whether added
		// here or earlier, gets createLadder called.
		for (int i = 0; i < arrListLadder.size(); i++)
			arrListLadder.get(i).createLadder();

		TextureRegion door = new TextureRegion(textureDoor, 600, 0, 200, 131);
		// All three unlocked doors share one 200x131 region; the two flipped ones are shifted left
		// 2 units and the reversed one 1 unit so their art lines up after the change.
		arrListDoor.add(new LockedDoor(world, new Vector2(12, -18), 2, false,
				door));
		arrListDoor.get(0).setRevers(true);
		arrListDoor.get(0)
				.getDoorSprite()
				.setPosition(arrListDoor.get(0).getDoorSprite().getX() - 1,
						arrListDoor.get(0).getDoorSprite().getY());

		arrListDoor.add(new LockedDoor(world, new Vector2(20, -17), 2, false,
				door));
		arrListDoor.get(1).getDoorSprite().flip(true, false);
		arrListDoor.get(1)
				.getDoorSprite()
				.setPosition(arrListDoor.get(1).getDoorSprite().getX() - 2,
						arrListDoor.get(1).getDoorSprite().getY());

		arrListDoor.add(new LockedDoor(world, new Vector2(-14.5f, -21), 2,
				false, door));
		arrListDoor.get(2).getDoorSprite().flip(true, false);
		arrListDoor.get(2)
				.getDoorSprite()
				.setPosition(arrListDoor.get(2).getDoorSprite().getX() - 2,
						arrListDoor.get(2).getDoorSprite().getY());

		// LOCKED
		TextureRegion lock = new TextureRegion(textureDoor, 0, 131, 200, 131);
		// This fourth door (index 3) uses the lock art; detectEvent checks its isOpen state to
		// light the crystal.
		arrListDoor.add(new LockedDoor(world, new Vector2(13, -3.5f), 0.4f,
				true, lock));

		PolygonShape shape = new PolygonShape();
		// A 3 by 1.4 box whose centre is offset by its half size, so its corner sits at the body
		// origin.
		shape.setAsBox(1.5f, 0.7f, new Vector2(1.5f, 0.7f), 0.0f);
		arrListWBox.add(new WBox(world, new Vector2(26, 7), 1.5f, 0.7f, shape,
				new TextureRegion(textureBlock, 100, 0, 100, 131), 5));
		// Box2D copies a shape into each fixture made from it, so the native shape can be freed
		// once the WBox has been built.
		shape.dispose();

		// SET MASK(LABELS)
		Filter filter = new Filter();
		// Fixtures sharing this negative group index never collide with each other; otherwise the
		// box collides only with fixtures whose category shares a bit with mask 211 and whose own
		// mask includes bit 2.
		filter.groupIndex = -1;
		filter.categoryBits = 2;
		filter.maskBits = 211;
		arrListWBox.get(0).getBox().getFixtureList().get(0)
				.setFilterData(filter);

		arrListWBox.add(new Jumper(world, new Vector2(-30, -1.0f),
				new TextureRegion(textureBlock, 0, 0, 100, 131)));

		TextureRegion humob = new TextureRegion(textureLeprekon, 0, 0, 800, 262);
		// Four Leprekon mobs share one 800x262 sprite sheet; each one's bullet goes into
		// arrListBullet along with the mob.
		Leprekon lep = new Leprekon(world, 25, 7, humob, 25, 13);
		arrListMob.add(lep);
		arrListBullet.add(lep.getBullet());

		lep = new Leprekon(world, -13, 5, humob, -10, -24);
		arrListMob.add(lep);
		arrListBullet.add(lep.getBullet());

		lep = new Leprekon(world, -21, 13, humob, -8, -30);
		arrListMob.add(lep);
		arrListBullet.add(lep.getBullet());

		lep = new Leprekon(world, -15, 13, humob, -8, -30);
		arrListMob.add(lep);
		arrListBullet.add(lep.getBullet());

		// Passiv elements -LEAVES
		TextureRegion leaves = new TextureRegion(passiveSprite, 0, 0, 320, 400);
		Sprite spLeaves = new Sprite(leaves);
		spLeaves.setPosition(-35, -13);
		// Each leaf sprite is 14.0625 by 18.75 world units (1.25 times 11.25 by 15).
		spLeaves.setSize(1.25f * 11.25f, 1.25f * 15f);
		arrListSprite.add(spLeaves);

		spLeaves = new Sprite(leaves);
		spLeaves.setPosition(-34, 3);
		spLeaves.setSize(1.25f * 11.25f, 1.25f * 15f);
		arrListSprite.add(spLeaves);

		spLeaves = new Sprite(leaves);
		spLeaves.setPosition(-25, 5);
		spLeaves.setSize(1.25f * 11.25f, 1.25f * 15f);
		arrListSprite.add(spLeaves);

		spLeaves = new Sprite(leaves);
		spLeaves.setPosition(-19, 3);
		spLeaves.setSize(1.25f * 11.25f, 1.25f * 15f);
		arrListSprite.add(spLeaves);

		spLeaves = new Sprite(leaves);
		spLeaves.setPosition(-17, -7);
		spLeaves.setSize(1.25f * 11.25f, 1.25f * 15f);
		arrListSprite.add(spLeaves);

		spLeaves = new Sprite(leaves);
		spLeaves.setPosition(-3, 5);
		spLeaves.setSize(1.25f * 11.25f, 1.25f * 15f);
		arrListSprite.add(spLeaves);

		spLeaves = new Sprite(leaves);
		spLeaves.setPosition(11, 1);
		spLeaves.setSize(1.25f * 11.25f, 1.25f * 15f);
		arrListSprite.add(spLeaves);

		spLeaves = new Sprite(leaves);
		spLeaves.setPosition(23, -5);
		spLeaves.setSize(1.25f * 11.25f, 1.25f * 15f);
		arrListSprite.add(spLeaves);

		spLeaves = new Sprite(leaves);
		spLeaves.setPosition(4, 0);
		spLeaves.setSize(1.25f * 11.25f, 1.25f * 15f);
		arrListSprite.add(spLeaves);

		// passive --- LIGHTS
		TextureRegion lights = new TextureRegion(passiveSprite, 300, 0, 100,
				100);
		Sprite spLight = new Sprite(lights);
		spLight.setPosition(-21.3f, -17f);
		// The 100x100 light region is drawn as a 4.6875-unit square.
		spLight.setSize(4.6875f, 4.6875f);
		arrListSprite.add(spLight);

		spLight = new Sprite(lights);
		spLight.setPosition(-21.3f, -11.6f);
		spLight.setSize(4.6875f, 4.6875f);
		arrListSprite.add(spLight);

		spLight = new Sprite(lights);
		spLight.setPosition(13.4f, -15.3f);
		spLight.setSize(4.6875f, 4.6875f);
		arrListSprite.add(spLight);

		spLight = new Sprite(lights);
		spLight.setPosition(13.3f, -10.3f);
		spLight.setSize(4.6875f, 4.6875f);
		arrListSprite.add(spLight);

		TextureRegion kristalRegion = new TextureRegion(textureBlock, 300, 0, 200,
				131);
		Sprite spKristal = new Sprite(kristalRegion);
		spKristal.setPosition(0.5f, 2.6f + 6.8f);
		// 6.25 by 4.093 units is the 200x131 pixel region at 1/32 unit per pixel; it sits at
		// y=9.4, near the Kristal body at (3.5, 9.7).
		spKristal.setSize(6.25f, 4.093f);
		arrListSprite.add(spKristal);

		// Defaults to English; the Russian text is chosen only when the controller's string at
		// index 1 contains "ru".
		String language="en";
		if (Controller.getInstance().getDd()!=null)
			 language=Controller.getInstance().getDd().getString(1);
		// dialogs

		if (language.contains("ru")){
			
		// Bubble size 225*0.03125 by 100*0.03125 gives 7.03125 by 3.125 world units, the 225x100
		// region at 1/32 unit per pixel.
		msgD1_1 = new Message(
				" Что это за мерзкий тип\n" +
				"в зеленом костюмчике?",
				new Vector2(24.3f, -13.15f), new Vector2(25.15f, -11.05f),
				quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, false);
		msgD1_2 = new Message("    Это клурикон\n- страж ночного \n    Магнивальда.",
				new Vector2(22.25f, -13.25f), new Vector2(23.8f, -10.9f),
				quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, false);
		msgD1_3 = new Message(
				"       А я знаю! Если\n"+
				"      поймать такого,\n"+
				"то можно озолотиться.",
				new Vector2(20.15f, -13.45f), new Vector2(21, -10.95f),
				quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, false);

		msgD1_4 = new Message(
				"   Удачи! Только я не буду\n"+
				" бегать по лесу, собирая то,\n"+
				 "      что от тебя осталось.",
				new Vector2(22.1f, -13.3f), new Vector2(22.5f, -11f),
				quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, false);

		msgD1_5 = new Message(
				"    А ты Ворин? Хочешь\n    вытрясти немножко\n"+
				"золота из зеленых тушек?",
				new Vector2(20.25f, -13.45f), new Vector2(20.75f, -10.95f),
				quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, false);
		
		msgD1_6 = new Message(
					"        Это жестоко и\n"+
					" низко. Они не сделали\n"+
					"  нам ничего плохого.",
					new Vector2(24.3f, -13.4f), new Vector2(25.15f, -11.05f),
					quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, false);
		msgD1_7 = new Message(
				"Сделают еще.\n"+
				"     Я уверен.",
				new Vector2(20.15f, -13.6f), new Vector2(22.05f, -11.6f),
				quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, false);
		}
		else{
			msgD1_1 = new Message(
				"        Who's that nasty\n"+
				"character in a green suit?",
				new Vector2(24.3f, -13.15f), new Vector2(25.15f, -11.05f),
				quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, false);
		
		msgD1_2 = new Message(
				"          That's a Clurichaun -\n"+
				"guardian of nightly Magniwald.",
				new Vector2(22.25f, -13.25f), new Vector2(22.5f, -11f),
				quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, false);
		
		msgD1_3 = new Message(
				"      I know! If catch one\n"+ 
				"of those, one can get rich.",
				new Vector2(20.15f, -13.45f), new Vector2(21, -11.35f),
				quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, false);

		msgD1_4 = new Message(
				"     Be my guest. But I won't\n"+
				" be running around the forest,\n"+
				"     gathering your remains.",
				new Vector2(22.1f, -13.3f), new Vector2(22.4f, -11f),
				 quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, false);

		msgD1_5 = new Message(
				"       And you, Warren?\n"+
				"Want to shake some gold\n"+
				"  out of green carcasses?",
				new Vector2(20.25f, -13.45f), new Vector2(20.95f, -10.95f),
					quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, false);
		
		msgD1_6 = new Message(
					"This is cruel and mean.\n"+
					"     They didn't do us\n "+
					"       anything bad.",
					new Vector2(24.3f, -13.4f), new Vector2(25.5f, -11.15f),
					quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, false);
		// Unlike its Russian counterpart, this last line uses quotereg1 and sits lower, at
		// y=-15.2.
		msgD1_7 = new Message(
				"They will. I am sure.",
				new Vector2(20.5f, -15.2f), new Vector2(21.9f, -12.5f),
					quotereg1, 225 * 0.03125f, 100 * 0.03125f, font2, false);

	}
	}

	/**
	 * Loads the terrain from lvl12/lvl.bin, adds a thin strip far below the level and creates the
	 * crystal.
	 */
	private void CreateGraund() {

		atlas_static_ground = new FixtureAtlas(Gdx.files.internal(
				"lvl12/lvl.bin"));

		// STATIC SOLID GRAUND
		BodyDef lvlBodyDef = new BodyDef();
		lvlBodyDef.type = BodyDef.BodyType.StaticBody;
		// The body sits at minus half the physics world width and height, the lower-left corner of
		// a world centred on the origin.
		lvlBodyDef.position.x = -getPhisWorldWidth() / 2;
		lvlBodyDef.position.y = -getPhisWorldHeight() / 2;

		Body bodyLevel = world.createBody(lvlBodyDef);
		atlas_static_ground.createFixtures(bodyLevel, "fore.png", getPhisWorldWidth(), getPhisWorldHeight());
		bodyLevel.resetMassData();

		// /STATIC FON GRAUND
		PolygonShape shapeLevel = new PolygonShape();
		// A 132 by 0.5 box, 66 and 0.25 being half-extents, with its centre offset by (2.4, 0.25).
		shapeLevel.setAsBox(66.0f, 0.5f * 0.5f, new Vector2(2.4f, 0.25f), 0.0f);

		// other static gauend
		lvlBodyDef.position.x = -66.0f;
		// The reused body definition keeps its static type; with this position the strip spans x
		// from -129.6 to 2.4 and y from -45 to -44.5.
		lvlBodyDef.position.y = -45.0f;
		Body downAge = world.createBody(lvlBodyDef);
		FixtureDef fd = new FixtureDef();
		fd.shape = shapeLevel;
		downAge.createFixture(fd);
		shapeLevel.dispose();

		kristal = new Kristal(world, new Vector2(3.5f, 9.7f));

	}

	@Override
	public Message getCurrentMessage() {
		return currentMessage;
	}

	@Override
	public void detectEvent() {
		// The dialogue only advances while the game screen is the one showing, and only until it
		// has finished once.
		if(Controller.getInstance().getScreen()==GameScreen.getInstance()){
		if(d1Wasplayed==false)playDialog1();
		}
		
		// Door index 3 is the locked door added last in CreateInterractive.
		if (arrListDoor.get(3).isOpen()) {
			TextureRegion kristalRegion = new TextureRegion(textureBlock, 500, 0, 200,
					131);
			
			this.kristal.setShining(true);
			// Index 13 is the crystal sprite spKristal. CreateInterractive adds nine leaves (0-8) and
			// four lights (9-12) before it, so adding or removing a sprite ahead of it shifts this
			// index.
			arrListSprite.get(13).setRegion(kristalRegion);
			
		}

		// Any living hero whose lower body falls below y=-30 dies, and both of its bodies are put
		// to sleep so the physics stops moving them.
		for(Hero mem: model.getTeamArr())
		if(mem.getDownBody().getPosition().y<-30&&mem.isDied()==false){
			mem.die();
			mem.getBody().setAwake(false);
			mem.getDownBody().setAwake(false);
		}
		
		// A bullet outside x in [-34, 34] or y in [-30, 30] is reset; for example, one at x=35
		// triggers it while one at x=33 does not.
		if(wizard.getBullet().getBullet().getPosition().y<-30||
				wizard.getBullet().getBullet().getPosition().y>30||
				wizard.getBullet().getBullet().getPosition().x>34||
				wizard.getBullet().getBullet().getPosition().x<-34){
			// The camera flies back to the current hero before the bullet is parked.
			GameScreen.getInstance().setTargetCamera(model.getCurrentHero().getBody().getPosition());
			model.camera_Fly=true;
			wizard.getBullet().setFlying(false);
			// Making the fixture a sensor and zeroing its speed leaves the parked bullet at (0,
			// 25) unable to push anything.
			wizard.getBullet().getFixtureBullet().setSensor(true);
			wizard.getBullet().setVelocity(new Vector2(0,0));
			wizard.getBullet().getBullet().setTransform(new Vector2(0.0f, 25.0f), 0);
		}
	}
	
	/**
	 * Each call moves the dialogue one step: the first starts at msgD1_1, later calls go to the
	 * next line, and the call after msgD1_7 ends it.
	 */
	public void playDialog1() {

		if (currentMessage == null) {
			currentMessage = msgD1_1;

			// All three heroes are set to the same 100x131 region at (0, 131) with both phase
			// flags cleared, so none is left mid-animation during the dialogue.
			thief.getSprite().setRegion(0, 131, 100, 131);
			thief.setPhaseHor(false);
			thief.setPhaseVer(false);
			
			knight.getSprite().setRegion(0, 131, 100, 131);
			knight.setPhaseHor(false);
			knight.setPhaseVer(false);
			
			wizard.getSprite().setRegion(0, 131, 100, 131);
			wizard.setPhaseHor(false);
			wizard.setPhaseVer(false);
			
			// Gameplay stays stopped until the call that dismisses msgD1_7.
			GameState.setGameStoped(true);
			setPlayDialog(true);
		} else {
			// К сообщениям Группы
			if (currentMessage == msgD1_1) {
				currentMessage = msgD1_2;
			} else if (currentMessage == msgD1_2) {
				currentMessage = msgD1_3;
			} else if (currentMessage == msgD1_3) {
				currentMessage = msgD1_4;
			} else if (currentMessage == msgD1_4) {
				currentMessage = msgD1_5;
			} else if (currentMessage == msgD1_5) {
				currentMessage = msgD1_6;
			}
			else if (currentMessage == msgD1_6) {
				currentMessage = msgD1_7;
			}
			else if (currentMessage == msgD1_7) {
				// Вышли из сцены диалога
				currentMessage = null;
				// Dismissing the last line restarts gameplay and marks the dialogue as played, so
				// detectEvent will not call this method again.
				GameState.setGameStoped(false);
				setPlayDialog(false);
				d1Wasplayed=true;

			}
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
		return "13";
	}

	/**
	 * Always the thief, whichever hero the model treats as current.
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
