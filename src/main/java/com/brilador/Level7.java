/*
 * Builds and runs one physics level: it creates a Box2D world with static ground loaded from a
 * fixture atlas, a hinged two-plank bridge, doors, lifts, boxes, dwarves and three heroes, then
 * checks events on each call to detectEvent. createWorld must run first, because it fills the
 * world, the shared lists and the fields that the other methods read. Lists inherited from Level
 * are read by fixed index, so the order of adds in CreateGraund and CreateInterractive is part of
 * the contract. A seven-line opening dialog pauses the game until it has been stepped through.
 * Once a door is open, its lift is driven by velocity changes in detectEvent, and the bridge joint
 * is broken when the wizard's bullet comes to rest on the upper ledge.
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
import com.quavilio.Ladder;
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

public class Level7 extends Level {


	private Thief thief;
	private Knight knight;
	private Wizard wizard;
	Texture textureDwarf;
	/**
	 * Bodies of the two bridge planks; getArrListSprite copies their poses onto sprites 0 and 1 on
	 * each call.
	 */
	private Body plank1, plank2;
	private FixtureAtlas atlas_static_ground;
	/**
	 * Non-null only until the bullet trigger in detectEvent has destroyed it, which keeps that
	 * branch from running twice.
	 */
	private Joint destructJoint;
	private Message currentMessage;
	private Message msgD1_1, msgD1_2, msgD1_3, msgD1_4, msgD1_5, msgD1_6, msgD1_7;
	Texture background;
	private Texture foreground;
	private TextureRegion quotereg3;
	/**
	 * Set once the last dialog message is dismissed, so the dialog plays only once per Level7
	 * instance.
	 */
	private boolean d1Wasplayed = false;
	private Exit exit;
	/**
	 * Seconds since the last door-sprite frame change, advanced in getArrListSprite.
	 */
	private float timeAnimation = 0;
	private World world;
	private Model model;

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

	/**
	 * Fetches preloaded textures from the shared asset manager, which raises an error in libGDX if
	 * an asset has not been loaded yet.
	 */
	public Level7() {
		textureDwarf = Controller.getManager().get("SpriteDwarf.png", Texture.class);
		background = Controller.getManager().get("backDwarfs.png", Texture.class);
		model = Model.getInstance();
	}

	@Override
	public World createWorld() {
		// Gravity of -15 pulls down harder than Earth's 9.8. The second World argument lets
		// resting bodies sleep.
		Vector2 gravity = new Vector2(0, -15.0f);
		world = new World(gravity, true);
		exit = new Exit(world, new Vector2(26.5f, -20), new TextureRegion(
				textureBlock, 200, 131, 100, 131));
		quotereg3 = new TextureRegion(textureMessage, 225, 300, 225, 100);
		foreground = Controller.getManager().get("lvl7/fore.png",
				Texture.class);
		// Ground must come before the interactive objects, because CreateGraund adds the plank
		// sprites at indices 0 and 1 and the door sprites must land at 2 and 3.
		CreateGraund();
		// The heroes start side by side at y 19, with the thief rightmost at x -23. The dialog
		// bubbles in CreateInterractive are placed over these positions.
		thief = new Thief(world, -23, 19);
		wizard = new Wizard(world, -25, 19);
		knight = new Knight(world, -27, 19);
		CreateInterractive();
		setFlagButton((byte) 127);
		// Clears any dialog left from an earlier run, so playDialog1 starts again at the first
		// message.
		currentMessage = null;
		return world;
	}

	/**
	 * Adds objects in a fixed order that detectEvent relies on. Doors go to indices 0-3, where 2
	 * at (20,-3) and 3 at (-23,-23) control the lifts. Boxes go to indices 0-9: the trapezoid
	 * crate, lift 1, lift 2, the small box, then six round boxes.
	 */
	private void CreateInterractive() {
		arrListBullet.add(wizard.getBullet());
		// The ladder starts at (29.5, 3) with a size argument of 12. createLadder is called
		// separately, right after it is added.
		arrListLadder.add(new Ladder(world, new Vector2(29.5f, 3), 12));
		arrListLadder.get(0).createLadder();
		TextureRegion lock = new TextureRegion(textureDoor, 400, 0, 200, 262);
		arrListDoor.add(new LockedDoor(world, new Vector2(5.0f, 14.6f), 4,
				false, lock));
		// Only the first locked door is reversed. The second one keeps the default orientation.
		arrListDoor.get(0).setRevers(true);
		arrListDoor.add(new LockedDoor(world, new Vector2(12.5f, -23), 4,
				false, lock));

		// The trapezoid is 3.8 wide at its base (1.1 to 4.9) and 5.8 wide at its top (0.1 to 5.9),
		// and 2.9 tall.
		PolygonShape shape = new PolygonShape();
		Vector2[] vertices = new Vector2[4];
		vertices[0] = new Vector2(1.1f, 0.1f);
		vertices[1] = new Vector2(4.9f, 0.1f);
		vertices[2] = new Vector2(5.9f, 3.0f);
		vertices[3] = new Vector2(0.1f, 3.0f);
		shape.set(vertices);
		arrListWBox.add(new WBox(world, new Vector2(-22, -5), 3, 2, shape,
				new TextureRegion(textureBlock, 300, 131, 200, 131), .5f));
		// High angular damping slows the crate's spin so it tends to slide rather than roll.
		arrListWBox.get(0).getBody().setAngularDamping(10);
		// In Box2D, two fixtures with the same positive group index always collide, whatever their
		// masks. Otherwise, each fixture's category must match the other's mask. Mask 247 sets
		// every low bit except 8.
		Filter filter = new Filter();
		filter.groupIndex = 3;
		filter.categoryBits = 4;
		filter.maskBits = 247;
		arrListWBox.get(0).getBody().getFixtureList().get(0)
				.setFilterData(filter);
		// The two lifts take box indices 1 and 2. Index 1 moves vertically and index 2 moves
		// horizontally once its door opens.
		arrListWBox.add(new Lift(world, new Vector2(-10, -3.5f), new TextureRegion(textureBlock, 700, 131, 100, 131)));
		arrListWBox.add(new Lift(world, new Vector2(-11, -23.5f), new TextureRegion(textureBlock, 700, 131, 100, 131)));
		TextureRegion door = new TextureRegion(textureDoor, 600, 131, 200, 131);
		arrListDoor.add(new LockedDoor(world, new Vector2(20, -3), 1, true,door));
		arrListDoor.add(new LockedDoor(world, new Vector2(-23, -23), 1, true,door));

		// Frame 0 of the active sheet row at y 125. getArrListSprite animates these two sprites
		// (indices 2 and 3) while their doors are open.
		Sprite firstSprite = new Sprite(new TextureRegion(activeSprite, 0, 125, 120, 125));
		firstSprite.setPosition(20 - .3f, -3 - .5f);
		// 30/8 gives 3.75 world units wide by 3.9 tall, and the position offsets set the sprite
		// just left of and below each door's anchor.
		firstSprite.setSize(30 / 8f, 3.9f);
		arrListSprite.add(firstSprite);
		Sprite secondSprite = new Sprite(new TextureRegion(activeSprite, 0, 125, 120, 125));
		secondSprite.setPosition(-23 - 2.5f, -23 - .5f);
		secondSprite.setSize(30 / 8f, 3.9f);
		arrListSprite.add(secondSprite);
		TextureRegion dwarf = new TextureRegion(textureDwarf, 0, 0, 800, 262);
		// Each dwarf gets a spawn point plus two more numbers. The first two share the values 31,
		// 5.
		arrListMob.add(new Dwarf(world, 13, 19, dwarf, 31, 5));
		arrListMob.add(new Dwarf(world, 16, 19, dwarf, 31, 5));
		arrListMob.add(new Dwarf(world, -13, 0, dwarf, 0, -27));
		arrListMob.add(new Dwarf(world, -13, -19, dwarf, -11, -24));
		// The same PolygonShape is reused here as a 3 by 1.4 box whose corner sits at the body
		// origin. After this box it is disposed and never touched again.
		shape.setAsBox(1.5f, 0.7f, new Vector2(1.5f, 0.7f), 0);
		arrListWBox.add(new WBox(world, new Vector2(27, 23), 1.5f,0.7f, shape,
				new TextureRegion(textureBlock, 100, 131, 100, 131), 5f));
		shape.dispose();
		arrListWBox.get(3).getBox().setAngularDamping(10);
		Filter filter2 = new Filter();
		// A negative group index stops fixtures of group -1 from ever colliding with each other.
		// Mask 211 leaves out the bits 4, 8 and 32, so this box skips category-4 fixtures such as
		// the crate and the round boxes.
		filter2.groupIndex = -1;
		filter2.categoryBits = 2;
		filter2.maskBits = 211;
		arrListWBox.get(3).getBox().getFixtureList().get(0)
				.setFilterData(filter2);

		// One circle of radius 1.35 is shared by the six round boxes. It is disposed only after
		// the loop has created all of their bodies.
		CircleShape c_shape = new CircleShape();
		c_shape.setRadius(1.35f);
		filter2.groupIndex = 3;
		filter2.categoryBits = 4;
		filter2.maskBits = 247;
		// The loop relies on the list holding exactly four boxes when it starts, so that get(i)
		// returns the box just added. The boxes are lined up at x 23 to 28 on y -17.
		for (int i = 4; i < 10; i++) {
			arrListWBox.add(new WBox(world, new Vector2(i + 19, -17), 0, 1.2f,
					null, new TextureRegion(textureBlock, 0, 131, 100, 131),
					.8f));
			arrListWBox.get(i).setC_shape(c_shape);
			arrListWBox.get(i).createBox();
			arrListWBox.get(i).getBox().getFixtureList().get(0)
					.setFilterData(filter2);
			// Sleep is disabled so these round boxes stay awake and keep reacting even when they
			// come to rest.
			arrListWBox.get(i).getBox().setSleepingAllowed(false);
		}
		c_shape.dispose();

		// Falls back to English when no data source is available. Any language string that
		// contains "ru" selects the Russian texts.
		String language = "en";
		if (Controller.getInstance().getDd()!=null)
			language = Controller.getInstance().getDd().getString(1);

		if (language.contains("ru")) {
			// In each Message, the first vector places the bubble and the second places the text.
			// The bubble size is 225/32 by 100/32, about 7.03 by 3.13 world units, which assumes
			// 32 pixels per unit.
			msgD1_1 = new Message(
					"  Раз уж мы здесь,\n   что если добыть\nнемножко золота?",
					new Vector2(-23, 18.3f), new Vector2(-21.5f, 20.7f),
					quotereg3, 225 / 32f, 100 / 32f, font2, true);
			msgD1_2 = new Message(
					"На меня не смотри, \n   я устал, как раб\n      на галере.",
					new Vector2(-27.5f, 18.55f), new Vector2(-26f, 20.7f),
					quotereg3, 225 / 32f, 100 / 32f, font2, true);
			msgD1_3 = new Message(
					"  Знаешь примету?\n        Где золото -\nтам и гном сыщется.",
					new Vector2(-25.05f, 18.5f), new Vector2(-23.95f, 20.85f),
					quotereg3, 225 / 32f, 100 / 32f, font2, true);
			msgD1_4 = new Message(
					"        Нет, наоборот.\n            Где гном – \nтам и золото сыщется.",
					new Vector2(-23.1f, 18.4f), new Vector2(-22.2f, 20.95f),
					quotereg3, 225 / 32f, 100 / 32f, font2, true);
			msgD1_5 = new Message(
					"    Зря спорите, я же \nсказал, что не понесу.",
					new Vector2(-27.5f, 18.6f), new Vector2(-26.5f, 20.8f),
					quotereg3, 225 / 32f, 100 / 32f, font2, true);
			msgD1_6 = new Message(
					"Понял, умник? Можешь\n    набивать карманы,\n     если не дырявые.",
					new Vector2(-25f, 18.55f), new Vector2(-23.95f, 20.8f),
					quotereg3, 225 / 32f, 100 / 32f, font2, true);
			msgD1_7 = new Message("Вы мне еще спасибо,\n      за это скажете.",
					new Vector2(-23.05f, 18.35f), new Vector2(-21.95f, 20.44f),
					quotereg3, 225 / 32f, 100 / 32f, font2, true);
		} else {
			msgD1_1 = new Message("  Since we're here,\n what if we gather\n     some gold?",
					new Vector2(-23, 18.3f), new Vector2(-21.5f, 20.7f), quotereg3, 225 / 32f, 100 / 32f, font2, true);
			msgD1_2 = new Message("      Don't look at me\n    like that, I'm tired\n like a slave on a galley.",
					new Vector2(-27.5f, 18.55f), new Vector2(-26.55f, 20.95f), quotereg3, 225 / 32f, 100 / 32f, font2, true);
			msgD1_3 = new Message("Know the saying?\n Where is gold -\n  there is dwarf.",
					new Vector2(-25.05f, 18.5f), new Vector2(-23.45f, 20.85f), quotereg3, 225 / 32f, 100 / 32f, font2, true);
			msgD1_4 = new Message("No, the other way around.\n       Where is dwarf -\n         there is gold.",
					new Vector2(-23.1f, 18.4f), new Vector2(-22.2f, 20.6f), quotereg3, 225 / 32f, 100 / 32f, font2, true);
			msgD1_5 = new Message("Your argument is invalid.\n       I've already said,\n      that I won't carry.",
					new Vector2(-27.5f, 18.6f), new Vector2(-26.5f, 20.8f), quotereg3, 225 / 32f, 100 / 32f, font2, true);
			msgD1_6 = new Message("    Got that, know-it-all?\n You can stuff your pockets,\n if they're not full of holes.",
					new Vector2(-25f, 18.55f), new Vector2(-24.4f, 20.9f), quotereg3, 225 / 32f, 100 / 32f, font2, true);
			msgD1_7 = new Message("You're gonna thank me\n    for that, you'll see.",
					new Vector2(-23.05f, 18.35f), new Vector2(-21.95f, 20.44f), quotereg3, 225 / 32f, 100 / 32f, font2, true);
		}
	}

	/**
	 * Builds the static level body and the bridge. The plank box spans local x 0 to 4.8, so its
	 * body origin is one end of the plank, and that end doubles as the hinge point.
	 */
	private void CreateGraund() {
		atlas_static_ground = new FixtureAtlas(
				Gdx.files.internal("lvl7/lvl.bin"));
		BodyDef lvlBodyDef = new BodyDef();
		lvlBodyDef.type = BodyDef.BodyType.StaticBody;
		// Shifting the body by half the world size centres the atlas fixtures, which are laid out
		// from the origin, on world (0,0).
		lvlBodyDef.position.x = -getPhisWorldWidth() / 2;
		lvlBodyDef.position.y = -getPhisWorldHeight() / 2;
		Body bodyLevel = world.createBody(lvlBodyDef);
		atlas_static_ground.createFixtures(bodyLevel, "fore.png", getPhisWorldWidth(), getPhisWorldHeight());
		bodyLevel.resetMassData();

		PolygonShape shapeLevel = new PolygonShape();
		// A long thin strip near y -45, well below the y -30 line where detectEvent kills heroes.
		shapeLevel.setAsBox(66, 0.25f, new Vector2(2.4f, 0.25f), 0);
		lvlBodyDef.position.x = -66;
		lvlBodyDef.position.y = -45;
		Body downAge = world.createBody(lvlBodyDef);
		FixtureDef fd = new FixtureDef();
		fd.shape = shapeLevel;
		downAge.createFixture(fd);
		shapeLevel.dispose();

		PolygonShape shape = new PolygonShape();
		shape.setAsBox(2.4f, 0.25f, new Vector2(2.4f, 0.25f), 0);

		fd.shape = shape;
		// Density 5000 makes the planks very heavy next to the other bodies. The FixtureDef is
		// reused from the strip above with its shape and values replaced.
		fd.density = 5000;
		fd.friction = 0.2f;

		// One joint def is reused for all three hinges. Each initialize call sets new bodies and a
		// new anchor before the joint is created.
		RevoluteJointDef jd = new RevoluteJointDef();
		jd.collideConnected = false;

		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.DynamicBody;
		bd.position.set(26.2f, 25f);
		plank1 = world.createBody(bd);
		plank1.createFixture(fd);
		// Turned -90 degrees, plank1 hangs down from y 25, so its far end reaches y 25 - 4.8 =
		// 20.2, which is plank2's anchor.
		plank1.setTransform(plank1.getPosition(),
				(float) Math.toRadians(-90));
		plank1.setAngularDamping(1);
		Vector2 plank1Anchor = new Vector2(26.2f, 25f);
		jd.initialize(bodyLevel, plank1, plank1Anchor);
		world.createJoint(jd);

		BodyDef plank2Def = new BodyDef();
		plank2Def.type = BodyDef.BodyType.DynamicBody;
		plank2Def.position.set(26.2f, 20.2f);
		plank2 = world.createBody(plank2Def);
		plank2.createFixture(fd);
		plank2.setTransform(plank2.getPosition(), 0);
		plank2.setAngularDamping(1);
		shape.dispose();
		Vector2 plank2Anchor = new Vector2(26.2f, 20.2f);
		// This joint links plank2's left end to the lower end of plank1.
		jd.initialize(plank2, plank1, plank2Anchor);
		// destroyed when the wizard's bullet lands on the upper ledge
		destructJoint = world.createJoint(jd);

		// Since 26.2 + 4.8 = 31, this hinge sits at plank2's right end. Until destructJoint is
		// gone, plank2 is held at both ends, and after that it can only swing about x 31.
		Vector2 plank2GroundAnchor = new Vector2(31f, 20.2f);
		jd.initialize(plank2, bodyLevel, plank2GroundAnchor);
		world.createJoint(jd);

		Sprite plank1Sprite = new Sprite(new TextureRegion(textureBlock, 500,
				131, 200, 131));
		// An origin of (0,0) makes the sprite rotate about the same corner as the body, so copying
		// the body position and angle in getArrListSprite keeps the sprite aligned.
		plank1Sprite.setOrigin(0, 0);
		plank1Sprite
				.setPosition(plank1.getPosition().x, plank1.getPosition().y);
		plank1Sprite.setSize(200 / 32f, 4.09f);
		arrListSprite.add(plank1Sprite);

		Sprite plank2Sprite = new Sprite(new TextureRegion(textureBlock, 500,
				131, 200, 131));
		plank2Sprite.setOrigin(0, 0);
		plank2Sprite
				.setPosition(plank2.getPosition().x, plank2.getPosition().y);
		plank2Sprite.setSize(200 / 32f, 4.09f);
		arrListSprite.add(plank2Sprite);
	}

	@Override
	public Message getCurrentMessage() {
		return currentMessage;
	}

	/**
	 * Does nothing once isEventEnd reports true. Otherwise it runs the dialog, the bridge trigger,
	 * the lift control, the fall deaths and the bullet reset in that order.
	 */
	@Override
	public void detectEvent() {
		if (isEventEnd())
			return;
		if (Controller.getInstance().getScreen()== GameScreen.getInstance()
				&& !d1Wasplayed)
			playDialog1();
		// The bullet must have stopped (not flying) right of x 25 and above y 19.4, which is on
		// the ledge beside the bridge.
		if (wizard.getBullet().getBullet().getPosition().x > 25
				&& wizard.getBullet().getBullet().getPosition().y > 19.4f
				&& !wizard.getBullet().isFlying() && destructJoint != null) {
			// The sound is skipped if it is already playing or music is switched off, but the
			// joint is destroyed either way.
			if (!SoundLoader.djoint.isPlaying() && GameState.isMusic())
				SoundLoader.djoint.play();
			world.destroyJoint(destructJoint);
			destructJoint = null;
		}
		// A lift with zero velocity has not started yet or has stalled, so it is given its
		// starting speed of 4.
		if (arrListDoor.get(2).isOpen()
				&& arrListWBox.get(1).getBox().getLinearVelocity().y == 0)
			arrListWBox.get(1).getBox().setLinearVelocity(0, 4);
		if (arrListDoor.get(3).isOpen()
				&& arrListWBox.get(2).getBox().getLinearVelocity().x == 0)
			arrListWBox.get(2).getBox().setLinearVelocity(4, 0);
		// Once a lift is moving, reversing at its bounds is handled by the update methods.
		if (arrListDoor.get(2).isOpen()
				&& arrListWBox.get(1).getBox().getLinearVelocity().y != 0)
			updateFirstLift();
		if (arrListDoor.get(3).isOpen()
				&& arrListWBox.get(2).getBox().getLinearVelocity().x != 0)
			updateSecondLift();
		for (Hero mem : model.getTeamArr()) {
			// A hero is killed once its lower body falls below y -30 and it is not already dead.
			// Putting both bodies to sleep stops them from falling further.
			if (mem.getDownBody().getPosition().y < -30 && !mem.isDied()) {
				mem.die();
				mem.getBody().setAwake(false);
				mem.getDownBody().setAwake(false);
			}
		}
		// bullet left the level: bring it back and return the camera
		if (wizard.getBullet().getBullet().getPosition().y < -30
				|| wizard.getBullet().getBullet().getPosition().y > 30) {
			GameScreen.getInstance().setTargetCamera(model.getCurrentHero().getBody().getPosition());
			model.camera_Fly = true;
			wizard.getBullet().setFlying(false);
			wizard.getBullet().getFixtureBullet().setSensor(true);
			wizard.getBullet().setVelocity(new Vector2(0, 0));
			wizard.getBullet().getBullet()
					.setTransform(new Vector2(0, 25), 0);
		}
	}

	/**
	 * Reverses the vertical lift at y -15 and y 23. Because the speed stays at 4, an overshoot
	 * past a bound only sets the same velocity again.
	 */
	private void updateFirstLift() {
		if (arrListWBox.get(1).getBox().getPosition().y <= -15)
			arrListWBox.get(1).getBox().setLinearVelocity(0, 4);
		if (arrListWBox.get(1).getBox().getPosition().y >= 23)
			arrListWBox.get(1).getBox().setLinearVelocity(0, -4);
	}

	/**
	 * Horizontal speed is 4 times 2*sin(0.12x + 1.6). At x -11 the factor is about 0.55 (speed
	 * about 2.2), near x 0 it is about 2.0 (speed about 8), and at x 8.5 it is about 1.0 (speed
	 * about 4). The sine argument stays between 0.28 and 2.62 over this range, so the factor stays
	 * positive and the direction is kept.
	 */
	private void updateSecondLift() {
		float accelerate = 2 * (float) Math.sin(arrListWBox.get(2).getBox()
				.getPosition().x * 0.12f + 1.6);
		if (arrListWBox.get(2).getBox().getPosition().x <= -11)
			arrListWBox.get(2).getBox()
					.setLinearVelocity(4 * accelerate, 0);
		if (arrListWBox.get(2).getBox().getPosition().x >= 8.5)
			arrListWBox.get(2).getBox()
					.setLinearVelocity(-4 * accelerate, 0);

		// Reapplies the position-based speed on each call while keeping the current direction.
		if (arrListWBox.get(2).getBox().getLinearVelocity().x > 0)
			arrListWBox.get(2).getBox()
					.setLinearVelocity(4 * accelerate, 0);
		else if (arrListWBox.get(2).getBox().getLinearVelocity().x < 0)
			arrListWBox.get(2).getBox()
					.setLinearVelocity(-4 * accelerate, 0);
	}

	/**
	 * Each call advances the dialog by one step. The first call shows message 1, sets all three
	 * heroes to a fixed sprite frame with no flips, pauses the game and flags a dialog in
	 * progress. The call after message 7 clears the dialog, resumes the game and marks it as
	 * played.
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
		// Frame timing depends on how often this method is called, since the delta is added here
		// rather than in the physics step.
		timeAnimation += Gdx.graphics.getDeltaTime();
		if (timeAnimation > 0.5f && arrListDoor.get(2).isOpen()) {
			// Starting from region x 0, the frames go 120, then 240, then 240+120=360, which is
			// not below 360, so it wraps back to 120. After the first step the animation loops
			// between 120 and 240 every half second.
			if (arrListSprite.get(2).getRegionX() + 120 < 360)
				arrListSprite.get(2).setRegion(
						arrListSprite.get(2).getRegionX() + 120, 125, 120, 125);
			else
				arrListSprite.get(2).setRegion(120, 125, 120, 125);
		}
		if (timeAnimation > 0.5f && arrListDoor.get(3).isOpen()) {
			if (arrListSprite.get(3).getRegionX() + 120 < 360)
				arrListSprite.get(3).setRegion(
						arrListSprite.get(3).getRegionX() + 120, 125, 120, 125);
			else
				arrListSprite.get(3).setRegion(120, 125, 120, 125);
		}
		// The reset comes after both door checks, so both sprites change frame on the same call.
		if (timeAnimation > 0.5f)
			timeAnimation = 0;
		arrListSprite.get(0).setPosition(plank1.getPosition().x,
				plank1.getPosition().y);
		// Box2D angles are in radians and Sprite rotation is in degrees.
		arrListSprite.get(0).setRotation(
				plank1.getAngle() * 180 / 3.1415f);
		arrListSprite.get(1).setPosition(plank2.getPosition().x,
				plank2.getPosition().y);
		arrListSprite.get(1).setRotation(
				plank2.getAngle() * 180 / 3.1415f);
		return arrListSprite;
	}

	@Override
	public String toString() {
		return "8";
	}

	@Override
	public Hero getCurrentHero() {
		return thief;
	}

	@Override
	public HandPointer getHandPointer() {
		return null;
	}
}
