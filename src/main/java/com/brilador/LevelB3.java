/*
 * Builds one game level and drives its opening events. createWorld makes a Box2D world with
 * downward gravity, a static ground body from a fixture atlas, an exit and three heroes, then
 * fills the inherited lists with a ladder, jumpers, Leprekon mobs and their bullets, decorative
 * sprites and a three-step intro dialogue whose text depends on the language setting. detectEvent
 * runs per call: it advances the intro dialogue until it ends, kills heroes that fall too low and
 * parks the wizard's bullet once it leaves a fixed box. createWorld must run before detectEvent or
 * the hero getters, because those fields stay null until then.
 */
package com.brilador;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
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
import com.quavilio.Message;
import com.calrinia.GameScreen;
import com.lanvalor.Controller;
import com.lanvalor.FixtureAtlas;
import com.lanvalor.Model;

import java.util.ArrayList;

public class LevelB3 extends Level {

	// /////////////////////////////////////
	// FIELDS
	// ////////////////////////////////////
	Kristal kristal;
	private Wizard wizard;
	private Thief thief;
	private Knight knight;
	private FixtureAtlas atlas_static_ground;
	private Exit exit;
	private HandPointer handPointer;
	private World world;
	private Message currentMessage;
	/**
	 * The intro lines shown one after another by playDialog1; each one's text and bubble position
	 * depend on the language chosen in CreateInterractive.
	 */
	private Message msgD1_1, msgD1_2, msgD1_3;
	private TextureRegion quotereg1, quotereg3;
	/**
	 * Set true only when the last intro message is dismissed; detectEvent checks it so the
	 * dialogue does not start again.
	 */
	private boolean d1Wasplayed = false;

	// textures
	private Texture background;
	private Texture foreground;
	/**
	 * These textures are fetched from Controller's manager as field initialisers, so the lookups
	 * happen before the constructor body runs.
	 */
	Texture passiveSprite = Controller.getManager().get(
			"Leaves.png", Texture.class);
	Texture textureBlock = Controller.getManager().get(
			"TextureBlockElf.png", Texture.class);
	Texture textureLeprekon = Controller.getManager().get(
			"SpriteLeprekon.png", Texture.class);
	private Model model;

	// //////////////////////////////////////
	// CONSTRUCTORS
	// ///////////////////////////////////

	public LevelB3() {
		// Only the background is fetched here; the foreground is fetched later, in createWorld.
		background = Controller.getManager().get("backelf.png",Texture.class);
		model = Model.getInstance();
	}

	// ///////////////////
	// METHODS
	// /////////////

	public Thief getThief() {
		return thief;
	}

	public Knight getKnight() {
		return knight;
	}

	public Wizard getWizard() {
		return wizard;
	}

	public Exit getExit() {
		return exit;
	}

	/**
	 * Builds the world and returns it. The order matters: the world must exist before CreateGraund
	 * uses the world field, and the heroes must exist before CreateInterractive reads
	 * wizard.getBullet(). The second World argument lets resting bodies sleep.
	 */
	public World createWorld() {
		Vector2 gravity = new Vector2(0, -15f);
		world = new World(gravity, true);

		Texture wizardTexture = Controller.getManager().get(
				"SpriteWizard.png", Texture.class);
		exit = new Exit(world, new Vector2(0f, 5.2f), new TextureRegion(
				wizardTexture, 100, 393, 100, 131));
		exit.setAllIN(6);

		// Two 225x100 bubble regions at y 100 and 300. quotereg3 backs the first two English
		// messages and all three Russian ones; quotereg1 backs the third English message.
		quotereg1 = new TextureRegion(textureMessage, 225, 100, 225, 100);
		quotereg3 = new TextureRegion(textureMessage, 225, 300, 225, 100);

		foreground = Controller.getManager().get("lvl99/fore.png",
				Texture.class);
		CreateGraund();

		thief = new Thief(world, -27, -28f);
		wizard = new Wizard(world, -27, -19f);
		knight = new Knight(world, -31f, -28f);

		CreateInterractive();

		setFlagButton((byte) 9);
		// Clearing the message lets the first playDialog1 call take the setup branch and show the
		// first line.
		currentMessage = null;
		return world;
	}

	private void CreateInterractive() {
		// The wizard's bullet goes into the same bullet list as each Leprekon's bullet, added
		// below.
		arrListBullet.add(wizard.getBullet());
		arrListLadder.add(new Ladder(world, new Vector2(-2.5f, -17f), 10f));
		// The loop calls createLadder on every entry in the list, not only the ladder added on the
		// previous line.
		for (int i = 0; i < arrListLadder.size(); i++)
			arrListLadder.get(i).createLadder();

		// jumpers
		arrListWBox.add(new Jumper(world, new Vector2(-25f, -21f),
				new TextureRegion(textureBlock, 0, 0, 100, 131)));
		// All three jumpers use the same 100x131 region of the block texture.
		arrListWBox.add(new Jumper(world, new Vector2(-15.7f, -1f),
				new TextureRegion(textureBlock, 0, 0, 100, 131)));
		arrListWBox.add(new Jumper(world, new Vector2(-9f, 7f), new TextureRegion(
				textureBlock, 0, 0, 100, 131)));

		// leprekons
		TextureRegion humob = new TextureRegion(textureLeprekon, 0, 0, 800, 262);
		// Each Leprekon shares the humob region, and its bullet is added to arrListBullet right
		// after the mob is listed.
		Leprekon leprekon = new Leprekon(world, -9f, -17f, humob, 3, -11);
		arrListMob.add(leprekon);
		arrListBullet.add(leprekon.getBullet());

		leprekon = new Leprekon(world, 5f, -5f, humob, 11, -5);
		arrListMob.add(leprekon);
		arrListBullet.add(leprekon.getBullet());

		leprekon = new Leprekon(world, -11f, 1f, humob, 1, -17);
		arrListMob.add(leprekon);
		arrListBullet.add(leprekon.getBullet());

		leprekon = new Leprekon(world, -9f, 9f, humob, 0, -17);
		arrListMob.add(leprekon);
		arrListBullet.add(leprekon.getBullet());

		leprekon = new Leprekon(world, 5f, 7f, humob, 12, -2);
		arrListMob.add(leprekon);
		arrListBullet.add(leprekon.getBullet());

		// leaves sprites
		TextureRegion leaves = new TextureRegion(passiveSprite, 0, 0, 320, 400);
		// Ten leaf sprites share one region and one size; only their positions differ.
		Sprite sprite = new Sprite(leaves);
		sprite.setPosition(-19, -16);
		sprite.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite);

		sprite = new Sprite(leaves);
		sprite.setPosition(-25, -7);
		sprite.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite);

		sprite = new Sprite(leaves);
		sprite.setPosition(-21, -3);
		sprite.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite);

		sprite = new Sprite(leaves);
		sprite.setPosition(-25, 3);
		sprite.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite);

		sprite = new Sprite(leaves);
		sprite.setPosition(-11, 7);
		sprite.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite);

		sprite = new Sprite(leaves);
		sprite.setPosition(-2, 8);
		sprite.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite);

		sprite = new Sprite(leaves);
		sprite.setPosition(9, 6);
		sprite.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite);

		sprite = new Sprite(leaves);
		sprite.setPosition(9, -1);
		sprite.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite);

		sprite = new Sprite(leaves);
		sprite.setPosition(2, -19);
		sprite.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite);

		sprite = new Sprite(leaves);
		sprite.setPosition(0, -4);
		sprite.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite);

		// lights sprites
		TextureRegion lights = new TextureRegion(passiveSprite, 300, 0, 100,
				100);
		sprite = new Sprite(lights);
		sprite.setPosition(-5.5f, -22);
		// The light region is 100 px square, and 100 x 0.046875 = 4.6875 world units.
		sprite.setSize(4.6875f, 4.6875f);
		arrListSprite.add(sprite);

		sprite = new Sprite(lights);
		sprite.setPosition(-5, -12.5f);
		sprite.setSize(4.6875f, 4.6875f);
		arrListSprite.add(sprite);

		sprite = new Sprite(lights);
		sprite.setPosition(-5, -5.5f);
		sprite.setSize(4.6875f, 4.6875f);
		arrListSprite.add(sprite);

		// kristal sprites
		TextureRegion kristalRegion = new TextureRegion(textureBlock, 500, 0, 200,
				131);
		sprite = new Sprite(kristalRegion);
		sprite.setPosition(-22, 10.7f);
		// The 200x131 px crystal region at 0.03125 units per pixel gives 6.25 x 4.093 world units.
		sprite.setSize(6.25f, 4.093f);
		arrListSprite.add(sprite);

		sprite = new Sprite(kristalRegion);
		sprite.setPosition(13, 12.7f);
		sprite.setSize(6.25f, 4.093f);
		arrListSprite.add(sprite);

		// messages
		String language = "en";
		// The language defaults to "en" when getDd() returns null. Any value that does not contain
		// "ru" falls through to the English texts.
		if (Controller.getInstance().getDd() != null)
			language = Controller.getInstance().getDd().getString(1);
		if (language.contains("ru")) {
			// Leading spaces and line breaks inside the strings lay out each line within the
			// bubble. The 7.03125 x 3.125 size is the 225x100 bubble region at 0.03125 units per
			// pixel.
			msgD1_1 = new Message(
					"Посмотрим, куда привел\n   меня этот волшебный\n                портал.",
					new Vector2(-26.3f, -19f), new Vector2(-25.6f, -16.8f),
					quotereg3, 7.03125f, 3.125f, font2, true);
			msgD1_2 = new Message(
					"По слухам в Магнивальде\n     спрятаны сокровища\n         магов древности.",
					new Vector2(-26.3f, -19f), new Vector2(-25.6f, -16.8f),
					quotereg3, 7.03125f, 3.125f, font2, true);
			msgD1_3 = new Message(
					"Было бы здорово\n        найти их.",
					new Vector2(-26.3f, -19f), new Vector2(-24.7f, -17f),
					quotereg3, 7.03125f, 3.125f, font2, true);

		} else {
			msgD1_1 = new Message("Let's see where this magic\n      portal brought me.", new Vector2(-26.3f, -19f),
					new Vector2(-25.6f, -17.05f), quotereg3, 7.03125f,
					3.125f, font2, true);
			msgD1_2 = new Message("It is rumored, that the treasures\n       of mages of the ancient\n     are hidden in Magniwald.", new Vector2(-26.3f, -19f),
					new Vector2(-25.95f, -16.85f), quotereg3, 7.03125f, 3.125f,
					font2, true);
			// The single-line English text uses the other bubble region and sits lower than the
			// first two messages.
			msgD1_3 = new Message("It would be great to find them.", new Vector2(-26.55f,
					-20.7f), new Vector2(-26.05f, -17.95f), quotereg1,
					7.03125f, 3.125f, font2, true);
		}
		
	}

	private void CreateGraund() {

		// The ground body is offset by minus half the physics world width and height.
		// createFixtures then builds the "fore.png" outline from the atlas at the full physics
		// world size.
		atlas_static_ground = new FixtureAtlas(Gdx.files.internal("lvl99/lvl.bin"));
		BodyDef lvlBodyDef = new BodyDef();
		lvlBodyDef.type = BodyDef.BodyType.StaticBody;
		lvlBodyDef.position.x = -getPhisWorldWidth() / 2f;
		lvlBodyDef.position.y = -getPhisWorldHeight() / 2f;
		Body bodyLevel = world.createBody(lvlBodyDef);
		atlas_static_ground.createFixtures(bodyLevel, "fore.png", getPhisWorldWidth(), getPhisWorldHeight());

		bodyLevel.resetMassData();
		PolygonShape shapeLevel = new PolygonShape();
		// The half extents 66 and .25 give a 132 x 0.5 box centred at (2.4, .25) on its body. With
		// the body at (-66, -45), the box spans x from -129.6 to 2.4 and y from -45 to -44.5.
		shapeLevel.setAsBox(66f, .25f, new Vector2(2.4f, .25f), 0f);
		// lvlBodyDef is reused. Changing its position does not move bodyLevel, which was already
		// created from it.
		lvlBodyDef.position.x = -66f;
		lvlBodyDef.position.y = -45f;
		Body downAge = world.createBody(lvlBodyDef);
		FixtureDef fd = new FixtureDef();
		fd.shape = shapeLevel;
		downAge.createFixture(fd);
		// The shape can be disposed once the fixture exists, because Box2D copies the shape into
		// the fixture.
		shapeLevel.dispose();

		// cristal
		kristal = new Kristal(world, new Vector2(-19f, 11f));
		kristal.setShining(true);
		// Both crystals stay in the world, but the field ends up holding only the second one.
		kristal = new Kristal(world, new Vector2(16f, 13f));
		kristal.setShining(true);
	}

	public Message getCurrentMessage() {
		return currentMessage;
	}

	public void detectEvent() {
		// Each call made while d1Wasplayed is false and GameScreen is the active screen advances
		// the dialogue by one step, starting from the first message.
		if (Controller.getInstance().getScreen() == GameScreen.getInstance() && !d1Wasplayed)
			playDialog1();

		for (Hero mem : model.getTeamArr())
			if (mem.getDownBody().getPosition().y < -30 && !mem.isDied()) {
				mem.die();
				mem.getBody().setAwake(false);
				mem.getDownBody().setAwake(false);
			}

		// check bullet position
		if (wizard.getBullet().getBullet().getPosition().y < -30
				|| wizard.getBullet().getBullet().getPosition().y > 30
				|| wizard.getBullet().getBullet().getPosition().x > 34
				|| wizard.getBullet().getBullet().getPosition().x < -34) {
			// The bullet counts as lost outside x in [-34, 34] or y in [-30, 30]. The camera then
			// flies back to the current hero, and the bullet is stopped, made a sensor so it
			// collides with nothing, and parked at (0, 25). That point is inside the box, so the
			// check does not fire again until the bullet leaves it.
			GameScreen.getInstance().setTargetCamera(
					model.getCurrentHero().getBody().getPosition());
			model.camera_Fly = true;
			wizard.getBullet().setFlying(false);
			wizard.getBullet().getFixtureBullet().setSensor(true);
			wizard.getBullet().setVelocity(new Vector2(0, 0));
			wizard.getBullet().getBullet()
					.setTransform(new Vector2(0, 25), 0f);
		}

	}

	/**
	 * Steps through null, msgD1_1, msgD1_2, msgD1_3 and back to null, comparing messages by
	 * identity. The first step turns all three heroes to the same 100x131 frame, clears their
	 * movement phases and pauses the game. The last step resumes the game and marks the dialogue
	 * as played. If currentMessage holds any other value, the call does nothing.
	 */
	public void playDialog1() {
		if (currentMessage == null) {
			currentMessage = msgD1_1;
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
		} else if (currentMessage == msgD1_1)
			currentMessage = msgD1_2;
		else if (currentMessage == msgD1_2)
			currentMessage = msgD1_3;
		else if (currentMessage == msgD1_3) {
			currentMessage = null;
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
		return "100";
	}

	@Override
	public Hero getCurrentHero() {
		// Returns the wizard field, not model.getCurrentHero(), which detectEvent uses to aim the
		// camera.
		return wizard;
	}

	@Override
	public HandPointer getHandPointer() {
		return handPointer;
	}

}
