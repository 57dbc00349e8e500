/*
 * Builds and runs a Box2D puzzle level. createWorld makes the world, loads the static terrain and
 * places three heroes. It then adds doors, boxes, lifts, dwarfs, two hinged planks and a
 * seven-line dialogue. Each frame, detectEvent steps the dialogue, breaks a plank's second hinge
 * when the wizard's bullet rests on it, starts and steers lifts whose doors are open, kills heroes
 * who fall and resets a bullet that leaves the field. Many steps rely on fixed list positions:
 * doors 2–4 pair with lifts 1–3 and with sprites 0–2, and sprites 3 and 4 follow the planks.
 */
package com.brilador;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.zentanix.Dwarf;
import com.zentanix.Hero;
import com.zentanix.Knight;
import com.zentanix.Thief;
import com.zentanix.Wizard;
import com.quavilio.Exit;
import com.quavilio.HandPointer;
import com.quavilio.Lift;
import com.quavilio.LockedDoor;
import com.quavilio.Message;
import com.quavilio.WBox;
import com.calrinia.GameScreen;
import com.lanvalor.Controller;
import com.lanvalor.FixtureAtlas;
import com.lanvalor.Model;
import com.lanvalor.SoundLoader;

import java.util.ArrayList;

public class Level9 extends Level {

	private World world;
	private FixtureAtlas atlas_static_ground;
	private Exit exit;
	private Knight knight;
	private Wizard wizard;
	private Thief thief;
	private TextureRegion quotereg1, quotereg3;
	private Texture foreground;
	/**
	 * bodyLevel is the static terrain body that both planks are hinged to, so it must exist before
	 * CreateInterractive runs.
	 */
	private Body bodyLevel, plank1, plank2;
	/**
	 * The seven dialogue lines in playing order; currentMessage is the one on screen, or null when
	 * no dialogue runs.
	 */
	private Message msgD1_1, msgD1_2, msgD1_3, msgD1_4, msgD1_5, msgD1_6,
			msgD1_7, currentMessage;
	/**
	 * Set once the last dialogue line is passed, so detectEvent never starts the dialogue again.
	 */
	private boolean d1Wasplayed = false;
	/**
	 * The second hinge of each plank; each is nulled after being destroyed so detectEvent destroys
	 * it only once.
	 */
	private Joint destructJoint, destructJoint2;
	Texture textureDwarf = Controller.getManager().get("SpriteDwarf.png",
			Texture.class);

	Texture background = Controller.getManager().get("backDwarfs.png",
			Texture.class);
	/**
	 * Seconds added up by getArrListSprite; cleared once it passes 0.5, which paces the switch
	 * animations.
	 */
	private float timeAnimation = 0;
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

		// Gravity points down along y at 15 units per second squared, and the true flag lets
		// resting bodies sleep.
		Vector2 gravity = new Vector2(0, -15.0f);
		world = new World(gravity, true);
		exit = new Exit(world, new Vector2(-27f, 18.4f), new TextureRegion(
				textureBlock, 200, 131, 100, 131));
		quotereg1 = new TextureRegion(textureMessage, 225, 100, 225, 100);
		quotereg3 = new TextureRegion(textureMessage, 225, 300, 225, 100);
		foreground = Controller.getManager().get("lvl9/fore.png",
				Texture.class);

		// CreateGraund runs first because CreateInterractive hinges the planks to bodyLevel.
		CreateGraund();
		thief = new Thief(world, -5, -5);
		wizard = new Wizard(world, -3, -5);
		knight = new Knight(world, -1, -5);

		CreateInterractive();
		setFlagButton((byte) 0b01111111);
		// Cleared so that the first playDialog1 call takes the branch that opens the dialogue.
		currentMessage = null;
		return world;
	}

	private void CreateInterractive() {

		arrListBullet.add(wizard.getBullet());
		TextureRegion lock = new TextureRegion(textureDoor, 400, 0, 200, 262);
		arrListDoor.add(new LockedDoor(world, new Vector2(-7, -19), 3, false,
				lock));
		arrListDoor.add(new LockedDoor(world, new Vector2(8.6f, -19), 3, false,
				lock));
		// The second locked door is turned the other way from the first one.
		arrListDoor.get(1).setRevers(true);
		PolygonShape shape = new PolygonShape();
		Vector2[] vertices = new Vector2[4];
		// Local trapezoid: a bottom edge from x 1.1 to 4.9 at y 0.1 and a wider top edge from x
		// 0.1 to 5.9 at y 3.
		vertices[0] = new Vector2(1.1f, 0.1f);
		vertices[1] = new Vector2(4.9f, 0.1f);
		vertices[2] = new Vector2(5.9f, 3f);
		vertices[3] = new Vector2(0.1f, 3f);
		shape.set(vertices);
		arrListWBox.add(new WBox(world, new Vector2(-23f, 7f), 3f, 2f, shape,
				new TextureRegion(textureBlock, 300, 131, 200, 131), 0.5f));
		// High angular damping slows the box's spin, so it tips over less easily.
		arrListWBox.get(0).getBody().setAngularDamping(10);

		Filter filter = new Filter();
		// By Box2D's rule, fixtures with the same positive group index always collide. The two
		// round boxes below also get group 3, so they always hit this box, whatever their masks.
		filter.groupIndex = 3;
		filter.categoryBits = 7;
		filter.maskBits = 247;
		arrListWBox.get(0).getBody().getFixtureList().get(0)
				.setFilterData(filter);
		// These lifts go to arrListWBox indices 1, 2 and 3, which is where detectEvent and the
		// update methods look for them.
		arrListWBox.add(new Lift(world, new Vector2(13, -10), new TextureRegion(
				textureBlock, 700, 131, 100, 131)));
		arrListWBox.add(new Lift(world, new Vector2(21.85f, 16.8f),
				new TextureRegion(textureBlock, 700, 131, 100, 131)));
		arrListWBox.add(new Lift(world, new Vector2(0f, 17f), new TextureRegion(
				textureBlock, 700, 131, 100, 131)));
		TextureRegion door = new TextureRegion(textureDoor, 600, 131, 200, 131);
		// These doors become arrListDoor indices 2, 3 and 4; each one that is open starts the lift
		// of the matching lower index.
		arrListDoor.add(new LockedDoor(world, new Vector2(2f, -19), 1, true,
				door));
		arrListDoor.add(new LockedDoor(world, new Vector2(27.7f, -6.8f), 1,
				true, door));
		arrListDoor.add(new LockedDoor(world, new Vector2(27.5f, 17f), 1, true,
				door));
		Filter filter1 = new Filter();
		// A negative group index means fixtures with group -3 never collide with each other. It is
		// applied only to the second fixture of door 2.
		filter1.groupIndex = -3;
		filter1.categoryBits = 4;
		filter1.maskBits = 243;
		arrListDoor.get(2).getDoor().getFixtureList().get(1)
				.setFilterData(filter1);

		// Sprites 0–2 sit on the three switch doors, and getArrListSprite animates each one while
		// its door is open.
		Sprite sprite = new Sprite(new TextureRegion(activeSprite, 0, 125, 120,
				125));
		sprite.setPosition(1, -20);
		sprite.setSize(3.75f, 3.9f);
		arrListSprite.add(sprite);

		Sprite sprite1 = new Sprite(new TextureRegion(activeSprite, 0, 125,
				120, 125));
		sprite1.setPosition(26.7f, -7.8f);
		sprite1.setSize(3.75f, 3.9f);
		arrListSprite.add(sprite1);

		Sprite sprite2 = new Sprite(new TextureRegion(activeSprite, 0, 125,
				120, 125));
		sprite2.setPosition(26.5f, 16);
		sprite2.setSize(3.75f, 3.9f);
		arrListSprite.add(sprite2);

		// создание гномов
		TextureRegion dwarf = new TextureRegion(textureDwarf, 0, 0, 800, 262);
		// Two dwarfs are placed in the lower area near the locked doors and two near the upper
		// right.
		arrListMob.add(new Dwarf(world, -3, -17, dwarf, 9, -9));

		arrListMob.add(new Dwarf(world, 5, -17, dwarf, 9, -9));

		arrListMob.add(new Dwarf(world, 23, 19, dwarf, 30.5f, 15.5f));
		arrListMob.add(new Dwarf(world, 25, 19, dwarf, 30.5f, 15.5f));

		// The shape is reused as a box with half sizes 1.5 by 0.7, centered at (1.5, 0.7). In
		// local coordinates it spans 0..3 by 0..1.4, so the body origin is its lower-left corner.
		shape.setAsBox(1.5f, 0.7f, new Vector2(1.5f, 0.7f), 0);

		arrListWBox.add(new WBox(world, new Vector2(14.0f, -8f), 1.5f, 0.7f,
				shape, new TextureRegion(textureBlock, 100, 131, 100, 131), 5f));
		// Box2D copies a shape into each fixture, so the polygon can be disposed once the last box
		// using it is built.
		shape.dispose();
		arrListWBox.get(4).getBox().setAngularDamping(10);
		Filter filter2 = new Filter();
		// With a negative group, this box never collides with other group -1 fixtures. Otherwise,
		// category 2 and mask 211 decide what it collides with.
		filter2.groupIndex = -1;
		filter2.categoryBits = 2;
		filter2.maskBits = 211;
		arrListWBox.get(4).getBox().getFixtureList().get(0)
				.setFilterData(filter2);

		CircleShape c_shape = new CircleShape();
		c_shape.setRadius(1.35f);
		// filter2 is given new values for the two round boxes, matching the trapezoid's group 3 so
		// all three always collide.
		filter2.groupIndex = 3;
		filter2.categoryBits = 7;
		filter2.maskBits = 247;

		// The round box is built with a null polygon. Its circle is set with setC_shape before
		// createBox is called, and the filter and damping can only be applied once the body
		// exists.
		arrListWBox.add(new WBox(world, new Vector2(-25f, -1f), 0f, 1.2f, null,
				new TextureRegion(textureBlock, 0, 131, 100, 131), 0.8f));
		arrListWBox.get(5).setC_shape(c_shape);
		arrListWBox.get(5).createBox();
		arrListWBox.get(5).getBox().getFixtureList().get(0)
				.setFilterData(filter2);
		arrListWBox.get(5).getBox().setAngularDamping(20);
		// Sleep is turned off so the round boxes keep being simulated while they lie still.
		arrListWBox.get(5).getBox().setSleepingAllowed(false);
		arrListWBox.add(new WBox(world, new Vector2(-23f, -1f), 0f, 1.2f, null,
				new TextureRegion(textureBlock, 0, 131, 100, 131), 0.8f));
		arrListWBox.get(6).setC_shape(c_shape);
		arrListWBox.get(6).createBox();
		// The circle shape is disposed only after both round boxes are created from it.
		c_shape.dispose();
		arrListWBox.get(6).getBox().getFixtureList().get(0)
				.setFilterData(filter2);
		arrListWBox.get(6).getBox().setSleepingAllowed(false);
		arrListWBox.get(6).getBox().setAngularDamping(20);

		// plank
		PolygonShape shape1 = new PolygonShape();
		// The plank is 4.8 by 0.5, offset so the body position is its lower-left end.
		shape1.setAsBox(2.4f, 0.25f, new Vector2(2.4f, 0.25f), 0);

		FixtureDef fd = new FixtureDef();
		fd.shape = shape1;
		// Area 4.8 × 0.5 = 2.4, so each plank's mass is 2.4 × 5000 = 12000.
		fd.density = 5000;
		fd.friction = 0.2f;

		RevoluteJointDef jd = new RevoluteJointDef();
		// Hinged bodies do not collide with each other, so each plank can turn against the terrain
		// without sticking where it is pinned.
		jd.collideConnected = false;

		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.DynamicBody;
		bd.position.set(-21.5f, 2.5f);

		plank1 = world.createBody(bd);
		plank1.createFixture(fd);
		plank1.setAngularDamping(1);
		Vector2 anchor = new Vector2(-21.5f, 2.5f);
		// Plank1 is pinned at its left end and again 5 units to the right, which holds it in
		// place. Destroying destructJoint leaves it free to swing down from the left pin.
		jd.initialize(bodyLevel, plank1, anchor);
		world.createJoint(jd);
		Vector2 anchor1 = new Vector2(-16.5f, 2.5f);
		jd.initialize(bodyLevel, plank1, anchor1);
		destructJoint = world.createJoint(jd);
		// plank2
		BodyDef bd1 = new BodyDef();
		bd1.type = BodyDef.BodyType.DynamicBody;
		bd1.position.set(3.5f, -10.0f);

		plank2 = world.createBody(bd1);
		plank2.createFixture(fd);
		shape1.dispose();
		plank2.setAngularDamping(1);
		Vector2 anchor2 = new Vector2(3.5f, -9.5f);
		// The bodies are passed in swapped order here. Both start at angle zero, so the hinge
		// behaves the same. The anchors at y -9.5 lie on the plank's top edge, which spans y -10
		// to -9.5.
		jd.initialize(plank2, bodyLevel, anchor2);
		world.createJoint(jd);
		Vector2 anchor3 = new Vector2(8.5f, -9.5f);
		jd.initialize(bodyLevel, plank2, anchor3);
		destructJoint2 = world.createJoint(jd);
		Sprite sprite3 = new Sprite(new TextureRegion(textureBlock, 500, 131,
				200, 131));
		// Origin (0,0) makes the sprite rotate about the corner that matches the body origin.
		// getArrListSprite copies the body's position and angle onto these sprites (indices 3 and
		// 4) every frame.
		sprite3.setOrigin(0, 0);
		sprite3.setPosition(plank1.getPosition().x, plank1.getPosition().y);
		sprite3.setSize(6.25f, 4.09f);
		arrListSprite.add(sprite3);
		Sprite sprite4 = new Sprite(new TextureRegion(textureBlock, 500, 131,
				200, 131));
		sprite4.setOrigin(0, 0);
		sprite4.setPosition(plank2.getPosition().x, plank2.getPosition().y);
		sprite4.setSize(6.25f, 4.09f);
		arrListSprite.add(sprite4);

		// message
		String language = "en";
		if (Controller.getInstance().getDd() != null)
			language = Controller.getInstance().getDd().getString(1);

		if (language.contains("ru")) {
			// 225 × 0.03125 = 7.03125 and 100 × 0.03125 = 3.125 scale the 225×100 pixel quote
			// region to world units.
			msgD1_1 = new Message("      Ворин, почему ты не\n"
					+ "пользуешься своим щитом?", new Vector2(-3.15f, -5.05f),
					new Vector2(-2.75f, -2.8f), quotereg3, 225 * 0.03125f,
					100 * 0.03125f, font2, true);
			msgD1_2 = new Message(
					"      На нем герб моего отца.\n"
							+ "Он приказал мне, хранить его\n"
							+ "       и чистить каждый день.",
					new Vector2(-1.1f, -5.4f), new Vector2(-0.95f, -3f),
					quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, true);
			msgD1_3 = new Message(
					"           Все ясно! Кусок железа -\n"
							+ "      дороже собственной жизни.",
					new Vector2(-5.3f, -5.0f), new Vector2(-5.7f, -2.75f),
					quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, true);
			msgD1_4 = new Message("Меня учили держать слово\n"
					+ "       и чтить волю отца.", new Vector2(-1.25f, -5.2f),
					new Vector2(-0.75f, -3.35f), quotereg3, 225 * 0.03125f,
					100 * 0.03125f, font2, true);
			msgD1_5 = new Message("Настоящий мужчина.", new Vector2(-3.75f,
					-6.5f), new Vector2(-2.55f, -3.8f), quotereg1,
					225 * 0.03125f, 100 * 0.03125f, font2, true);
			msgD1_6 = new Message(
					"    Если б твой отец знал,\n" + "где ты? Он бы сразу приказал \n"
							+ " тебе сбросить лишний груз.", new Vector2(
							-5.3f, -4.95f), new Vector2(-5.15f, -2.5f),
					quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, true);
			msgD1_7 = new Message("Да, сейчас придется\n"
					+ " немного попрыгать.", new Vector2(-3.2f, -5f), new Vector2(
					-1.9f, -3f), quotereg3, 225 * 0.03125f, 100 * 0.03125f,
					font2, true);
		} else {
			msgD1_1 = new Message("     Warren, why you\n"
					+ " don't use your shield?", new Vector2(-3.15f, -5.05f),
					new Vector2(-2.15f, -2.9f), quotereg3, 225 * 0.03125f,
					100 * 0.03125f, font2, true);
			msgD1_2 = new Message(
					"It has my father's crest on it.\n"
							+ "   He ordered me to keep it\n"
							+ "     and clean it every day.",
					new Vector2(-1.1f, -5.4f), new Vector2(-0.6f, -3.25f),
					quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, true);
			msgD1_3 = new Message("Oh, I got it! A piece of iron\n"
					+ "          is more valuable\n"
					+ "        than your own life.", new Vector2(-5.3f, -5.0f),
					new Vector2(-4.6f, -2.75f), quotereg3, 225 * 0.03125f,
					100 * 0.03125f, font2, true);
			msgD1_4 = new Message("I've been taught to keep\n"
					+ "   my word, and honor\n" + "   the will of the father.",
					new Vector2(-1.25f, -5.2f), new Vector2(-0.25f, -2.95f),
					quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, true);
			msgD1_5 = new Message("A true man.", new Vector2(-3.75f, -6.5f),
					new Vector2(-1.5f, -3.8f), quotereg1, 225 * 0.03125f,
					100 * 0.03125f, font2, true);
			msgD1_6 = new Message(
					"  What if your father would\n" + "      know where you are?\n"
							+ "He’d order you to take it easy.", new Vector2(
							-5.3f, -4.95f), new Vector2(-4.85f, -2.55f),
					quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, true);
			msgD1_7 = new Message("Yes, we'll have to jump\n"
					+ "   around a little now.", new Vector2(-3.2f, -5f),
					new Vector2(-2.05f, -3f), quotereg3, 225 * 0.03125f,
					100 * 0.03125f, font2, true);
		}

	}

	private void CreateGraund() {
		atlas_static_ground = new FixtureAtlas(
				Gdx.files.internal("lvl9/lvl.bin"));
		// The terrain body sits at minus half the physical world size, and the atlas fixtures are
		// scaled to that full world width and height.
		BodyDef lvlBodyDef = new BodyDef();
		lvlBodyDef.type = BodyDef.BodyType.StaticBody;
		lvlBodyDef.position.x = -getPhisWorldWidth() / 2;
		lvlBodyDef.position.y = -getPhisWorldHeight() / 2;

		bodyLevel = world.createBody(lvlBodyDef);

		atlas_static_ground.createFixtures(bodyLevel, "fore.png", getPhisWorldWidth(), getPhisWorldHeight());

		bodyLevel.resetMassData();
		PolygonShape shapeLevel = new PolygonShape();
		// The thin box has half sizes 66 by 0.25 and is centered at local (2.4, 0.25). Placed at
		// (-66, -45), it covers x -129.6..2.4 and y -45..-44.5, below the line at y -30 where
		// heroes die.
		shapeLevel.setAsBox(66, 0.25f, new Vector2(2.4f, 0.25f), 0);
		lvlBodyDef.position.x = -66f;
		lvlBodyDef.position.y = -45f;
		Body downAge = world.createBody(lvlBodyDef);
		FixtureDef fd = new FixtureDef();
		fd.shape = shapeLevel;
		downAge.createFixture(fd);
		shapeLevel.dispose();
	}

	@Override
	public Message getCurrentMessage() {
		return currentMessage;
	}

	@Override
	public void detectEvent() {
		if (!isEventEnd()) {

			// Each call here, while the game screen is active and the dialogue is unfinished,
			// moves the dialogue on by one step.
			if (Controller.getInstance().getScreen() == GameScreen
					.getInstance()
					&& !d1Wasplayed)
				playDialog1();

			// Fires when the bullet rests (not flying) between plank1's two pins at x -21..-16, y
			// 2..4. The sound plays only if it is not already playing and music is on.
			if (wizard.getBullet().getBullet().getPosition().x > -21
					&& wizard.getBullet().getBullet().getPosition().x < -16
					&& wizard.getBullet().getBullet().getPosition().y > 2
					&& wizard.getBullet().getBullet().getPosition().y < 4
					&& !wizard.getBullet().isFlying() && destructJoint != null) {
				if (!SoundLoader.djoint.isPlaying() && GameState.isMusic())
					SoundLoader.djoint.play();
				world.destroyJoint(destructJoint);
				destructJoint = null;
			}
			// The same check for plank2, using the window x 4..8.5, y -11..-9.
			if (wizard.getBullet().getBullet().getPosition().x > 4
					&& wizard.getBullet().getBullet().getPosition().x < 8.5
					&& wizard.getBullet().getBullet().getPosition().y < -9
					&& wizard.getBullet().getBullet().getPosition().y > -11
					&& !wizard.getBullet().isFlying() && destructJoint2 != null) {
				if (!SoundLoader.djoint.isPlaying() && GameState.isMusic())
					SoundLoader.djoint.play();
				world.destroyJoint(destructJoint2);
				destructJoint2 = null;
			}

			// Each lift starts only while its door is open and it is still along its axis. Lift 1
			// starts at 5 upward, lift 2 at 4 upward and lift 3 at 4 to the right.
			if (arrListDoor.get(2).isOpen()
					&& arrListWBox.get(1).getBox().getLinearVelocity().x == 0) {
				arrListWBox.get(1).getBox().setLinearVelocity(0, 5f);
			}
			if (arrListDoor.get(3).isOpen()
					&& arrListWBox.get(2).getBox().getLinearVelocity().y == 0) {
				arrListWBox.get(2).getBox().setLinearVelocity(0, 4f);
			}
			if (arrListDoor.get(4).isOpen()
					&& arrListWBox.get(3).getBox().getLinearVelocity().x == 0) {
				arrListWBox.get(3).getBox().setLinearVelocity(4f, 0);
			}
			// Once moving, each lift is steered every frame by its own update method.
			if (arrListDoor.get(2).isOpen()
					&& arrListWBox.get(1).getBox().getLinearVelocity().y != 0) {
				updateFirstLift();
			}

			if (arrListDoor.get(3).isOpen()
					&& arrListWBox.get(2).getBox().getLinearVelocity().y != 0) {
				updateSecondLift();
			}

			if (arrListDoor.get(4).isOpen()
					&& arrListWBox.get(3).getBox().getLinearVelocity().x != 0) {
				updateThirdLift();
			}

			for (Hero mem : model.getTeamArr()) {
				// The isDied check makes each fall below y -30 kill a hero only once. Both of the
				// hero's bodies are put to sleep.
				if (mem.getDownBody().getPosition().y < -30 && !mem.isDied()) {
					mem.die();
					mem.getBody().setAwake(false);
					mem.getDownBody().setAwake(false);
				}
			}

			// Out of bounds means |x| > 34 or |y| > 30. The bullet is stopped, made a sensor and
			// parked at (0, 25), which is inside the bounds, so this does not fire again. The
			// camera moves back to the current hero.
			if (wizard.getBullet().getBullet().getPosition().y < -30
					|| wizard.getBullet().getBullet().getPosition().y > 30
					|| wizard.getBullet().getBullet().getPosition().x > 34
					|| wizard.getBullet().getBullet().getPosition().x < -34) {
				GameScreen.getInstance().setTargetCamera(
						model.getCurrentHero().getBody().getPosition());

				model.camera_Fly = true;
				wizard.getBullet().setFlying(false);
				wizard.getBullet().getFixtureBullet().setSensor(true);
				wizard.getBullet().setVelocity(new Vector2(0, 0));
				wizard.getBullet().getBullet()
						.setTransform(new Vector2(0, 25), 0);
			}
		}
	}

	private void updateThirdLift() {
		// The speed factor is 2·sin(0.074x + 1.8), so the speed is 4 × factor. At x = -19 it is
		// about 3.07, near x = -3 it reaches its peak of 8, and at x = 13.5 it is about 2.68.
		float accelerate = 2 * (float) Math.sin(arrListWBox.get(3).getBox()
				.getPosition().x * 0.074f + 1.8f);
		// At either end the direction is reversed. The checks below then scale the speed by the
		// factor for the current position, in the current direction.
		if (arrListWBox.get(3).getBox().getPosition().x <= -19)
			arrListWBox.get(3).getBox().setLinearVelocity(4f * accelerate, 0);
		if (arrListWBox.get(3).getBox().getPosition().x >= 13.5)
			arrListWBox.get(3).getBox().setLinearVelocity(-4f * accelerate, 0);

		if (arrListWBox.get(3).getBox().getLinearVelocity().x > 0)
			arrListWBox.get(3).getBox()
					.setLinearVelocity(4f * accelerate, 0);
		else if (arrListWBox.get(3).getBox().getLinearVelocity().x < 0)
			arrListWBox.get(3)
					.getBox()
					.setLinearVelocity(-4f * accelerate, 0);
	}

	/**
	 * Moves between y -8 and y 19 at speed 4, turning around at each limit.
	 */
	private void updateSecondLift() {
		if (arrListWBox.get(2).getBox().getPosition().y <= -8)
			arrListWBox.get(2).getBox().setLinearVelocity(0, 4);
		if (arrListWBox.get(2).getBox().getPosition().y >= 19)
			arrListWBox.get(2).getBox().setLinearVelocity(0, -4);
	}

	private void updateFirstLift() {
		// Velocity (-0.5(y+10), 0.5(x+2)) turns the lift counterclockwise about (-2, -10) at 0.5
		// radians per second. Starting at (13, -10), that gives (0, 7.5) on a radius of 15.
		arrListWBox
				.get(1)
				.getBox()
				.setLinearVelocity(
						-0.5f * (arrListWBox.get(1).getBox().getPosition().y + 10),
						(arrListWBox.get(1).getBox().getPosition().x + 2) * 0.5f);

		// When the lift drops below y -25 within 0.05 of x -2 (the bottom of that circle), it is
		// moved to (0, -24.5).
		if (arrListWBox.get(1).getBox().getPosition().y < -25
				&& (arrListWBox.get(1).getBox().getPosition().x < -1.95f)
				&& (arrListWBox.get(1).getBox().getPosition().x > -2.05f))
			arrListWBox
					.get(1)
					.getBox()
					.setTransform(0, -24.5f, 0);
	}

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
		else if (currentMessage == msgD1_3)
			currentMessage = msgD1_4;
		else if (currentMessage == msgD1_4)
			currentMessage = msgD1_5;
		else if (currentMessage == msgD1_5)
			currentMessage = msgD1_6;
		else if (currentMessage == msgD1_6)
			currentMessage = msgD1_7;
		else if (currentMessage == msgD1_7) {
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
		timeAnimation += Gdx.graphics.getDeltaTime();
		// Every half second, each open door's sprite steps its region x by 120. From 0 it goes to
		// 120, then 240. Since 240 + 120 is not below 360, it wraps back to 120, so it cycles 120,
		// 240.
		if (timeAnimation > 0.5f && arrListDoor.get(2).isOpen()) {
			if (arrListSprite.get(0).getRegionX() + 120 < 360)
				arrListSprite
						.get(0)
						.setRegion(arrListSprite.get(0).getRegionX() + 120, 125,
								120, 125);
			else
				arrListSprite.get(0).setRegion(120, 125, 120, 125);
		}
		if (timeAnimation > 0.5f && arrListDoor.get(3).isOpen()) {
			if (arrListSprite.get(1).getRegionX() + 120 < 360)
				arrListSprite
						.get(1)
						.setRegion(arrListSprite.get(1).getRegionX() + 120, 125,
								120, 125);
			else
				arrListSprite.get(1).setRegion(120, 125, 120, 125);
		}
		if (timeAnimation > 0.5f && arrListDoor.get(4).isOpen()) {
			if (arrListSprite.get(2).getRegionX() + 120 < 360)
				arrListSprite
						.get(2)
						.setRegion(arrListSprite.get(2).getRegionX() + 120, 125,
								120, 125);
			else
				arrListSprite.get(2).setRegion(120, 125, 120, 125);

		}
		// The timer is cleared after all three checks, so the three sprites step on the same tick.
		if (timeAnimation > 0.5)
			timeAnimation = 0;
		arrListSprite.get(3).setPosition(plank1.getPosition().x,
				plank1.getPosition().y);
		// Body angles are in radians and are turned into degrees for the sprite.
		arrListSprite.get(3).setRotation(plank1.getAngle() * 180 / 3.1415f);
		arrListSprite.get(4).setPosition(plank2.getPosition().x,
				plank2.getPosition().y);
		arrListSprite.get(4).setRotation(plank2.getAngle() * 180 / 3.1415f);
		return arrListSprite;
	}

	@Override
	public String toString() {
		return "10";
	}

	@Override
	public Hero getCurrentHero() {
		return knight;
	}

	@Override
	public HandPointer getHandPointer() {
		return null;
	}

}
