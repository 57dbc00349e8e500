/*
 * Builds and runs one physics puzzle level. createWorld makes a Box2D world with downward gravity
 * and loads a static ground body from a fixture atlas. It then hangs hinged planks and places
 * boxes, ladders, doors, torches, switches and mobs, and prepares a seven-line opening dialog in
 * Russian or English. detectEvent is polled to break two joints, one when the wizard's bullet
 * comes to rest in the upper right and one when the first door opens, and to end the event after
 * the released plank has fallen. getArrListSprite animates the switches and keeps the plank
 * sprites on their bodies. The box and sprite lists are read by fixed index, so the order of
 * creation in createWorld matters.
 */
package com.brilador;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.zentanix.Hero;
import com.zentanix.Knight;
import com.zentanix.MobHuman;
import com.zentanix.Thief;
import com.zentanix.Wizard;
import com.quavilio.Exit;
import com.quavilio.HandPointer;
import com.quavilio.Ladder;
import com.quavilio.LockedDoor;
import com.quavilio.Message;
import com.quavilio.WBox;
import com.calrinia.GameScreen;
import com.lanvalor.Controller;
import com.lanvalor.FixtureAtlas;
import com.lanvalor.Model;
import com.lanvalor.SoundLoader;

import java.util.ArrayList;

public class Level5 extends Level {

	// time animation torch
	private float timeAnimation = 0;
	/** Hero */
	private Thief thief;
	private Knight knight;
	private Wizard wizard;

	/**
	 * Speech-bubble regions cut from textureMessage: quotereg1 is used for the single-line
	 * bubbles, quotereg3 for all the others.
	 */
	private TextureRegion quotereg1;
	private TextureRegion quotereg3;
	/**
	 * Hinge between plank2's lower end and plank1's left end. detectEvent destroys it once and
	 * sets it to null; the null both blocks a second destroy and records that plank1 has dropped.
	 */
	private Joint destructJoint;
	/**
	 * Hinge holding plank3 upright on the ground body; destroyed and nulled when door 0 opens.
	 */
	private Joint destructJoint2;

	/**
	 * Set after the last dialog line, so detectEvent stops starting the dialog.
	 */
	private boolean d1Wasplayed = false;

	/**
	 * Physical world with bodies and physical simulation
	 */
	private World world;
	private Model model = Model.getInstance();

	/**
	 * Five planks built in CreateGraund; sprites 0 to 4 follow them in the same order.
	 */
	private Body plank1;
	private Body plank2;
	private Body plank3;
	private Body plank4;
	private Body plank5;

	/** Only for build fixture for Ground */
	private FixtureAtlas atlas_static_ground;

	/** Dialog one */
	private Message msgD1_1;
	private Message msgD1_2;
	private Message msgD1_3;
	private Message msgD1_4;
	private Message msgD1_5;
	private Message msgD1_6;
	private Message msgD1_7;

	private Exit exit;

	private Texture foreground;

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
	 * Create the physical world
	 */
	@Override
	public World createWorld() {
		// Gravity of -15 along y; the second World argument lets resting bodies sleep.
		Vector2 gravity = new Vector2(0.0f, -15f);
		world = new World(gravity, true);

		exit = new Exit(world, new Vector2(-23, 14.7f), new TextureRegion(textureBlock, 200, 0, 100, 131));

		quotereg1 = new TextureRegion(textureMessage, 225, 100, 225, 100);
		quotereg3 = new TextureRegion(textureMessage, 225, 300, 225, 100);

		foreground = Controller.getManager().get("lvl5/fore.png", Texture.class);

		// Ground must come first: it puts the triangle at WBox index 0 and the plank sprites at
		// indices 0 to 4, which CreateInterractive and getArrListSprite count on.
		CreateGraund();

		// Heroes are created before CreateInterractive because it registers the wizard's bullet.
		thief = new Thief(world, -23, -21F);
		wizard = new Wizard(world, -25, -21F);
		knight = new Knight(world, -27, -21F);

		CreateInterractive();

		setFlagButton((byte) 127);
		// Clearing the message makes the next playDialog1 call start from the first line.
		currentMessage = null;

		return world;
	}

	/**
	 * Fills the lists inherited from Level and builds the dialog messages. It reads WBox entries 1
	 * and 2 by index, so the triangle from CreateGraund must already sit at index 0.
	 */
	private void CreateInterractive() {
		// Bullets
		arrListBullet.add(wizard.getBullet());
		//
		// Boxes
		PolygonShape boxShape;
		boxShape = new PolygonShape();
		// Half extents of 1.5 with the center offset by the same amount give a 3 by 3 box whose
		// corner, not its center, sits at the body origin.
		boxShape.setAsBox(1.5f, 1.5f, new Vector2(1.5f, 1.5f), 0);
		arrListWBox.add(new WBox(world, new Vector2(23f, 17f), 1.5f, 1.5f, boxShape,
				new TextureRegion(textureBlock, 0, 0, 100, 131), 0.8f));
		// Attenuate angular velocity of WBox
		arrListWBox.get(1).getBody().setAngularDamping(5f);
		// A fixture's density does not change the body mass until resetMassData runs, so both
		// fixtures are updated first and the mass is then recomputed.
		arrListWBox.get(1).getFixturebox().setDensity(1100f);
		arrListWBox.get(1).getFixtureSensor().setDensity(1100f);
		arrListWBox.get(1).getBody().resetMassData();

		// The same shape is reused as a 3 by 1.4 slab, again anchored at its corner.
		boxShape.setAsBox(1.5f, 0.7f, new Vector2(1.5f, 0.7f), 0);

		arrListWBox.add(new WBox(world, new Vector2(-20f, 4f), 1.5f, 0.7f, boxShape,
				new TextureRegion(textureBlock, 100, 0, 100, 131), 0.1f));
		// Both WBoxes have been built from the shape at this point, so its native memory is
		// released.
		boxShape.dispose();

		// Fixtures sharing the negative group -1 never collide with each other, whatever their
		// masks. categoryBits 2 with maskBits 211 (binary 11010011) limits which other categories
		// this slab meets.
		Filter mechFilter = new Filter();
		mechFilter.groupIndex = -1;
		mechFilter.categoryBits = 2;
		mechFilter.maskBits = 211;
		// The filter is applied only to the first fixture of WBox 2's box body.
		arrListWBox.get(2).getBox().getFixtureList().get(0).setFilterData(mechFilter);

		// Ladder
		arrListLadder.add(new Ladder(world, new Vector2(-3.3f, 5f), 8.0f));
		arrListLadder.add(new Ladder(world, new Vector2(-9.4f, -3f), 8.0f));
		arrListLadder.add(new Ladder(world, new Vector2(-27.4f, 2.1f), 11.0f));
		// createLadder is called on every ladder, and only after all three have been added.
		for (int i = 0; i < arrListLadder.size(); i++) {
			arrListLadder.get(i).createLadder();
		}

		// Doors
		TextureRegion textureReg;

		textureReg = new TextureRegion(textureDoor, 0, 0, 200, 131);
		// Door 0 is the one whose opening detectEvent watches to release plank3.
		arrListDoor.add(new LockedDoor(world, new Vector2(-14.6f, 4f), 0.3f, true, textureReg));

		textureReg = new TextureRegion(textureDoor, 200, 0, 200, 131);
		arrListDoor.add(new LockedDoor(world, new Vector2(-11f, -23.1f), 2f, false, textureReg));

		// Door 2 reuses door 1's region and is then reversed.
		arrListDoor.add(new LockedDoor(world, new Vector2(1f, 13.1f), 2f, false, textureReg));
		arrListDoor.get(2).setRevers(true);

		// Torches

		Sprite sprite;
		// A torch region of 80 by 500 pixels is drawn at 3.75 by 23.4375 units, a scale of 3/64
		// unit per pixel (80 × 3/64 = 3.75).
		sprite = new Sprite(new TextureRegion(passiveSprite, 160, 0, 80, 500));
		sprite.setPosition(-5.f, -9.2f);
		sprite.setSize(3.75f, 23.4375f);
		arrListSprite.add(sprite);

		sprite = new Sprite(new TextureRegion(passiveSprite, 160, 0, 80, 500));
		sprite.setPosition(-11.f, -17.2f);
		sprite.setSize(3.75f, 23.4375f);
		arrListSprite.add(sprite);

		sprite = new Sprite(new TextureRegion(passiveSprite, 80, 0, 80, 500));
		sprite.setPosition(-29.1f, -9.4f);
		sprite.setSize(3.75f, 23.4375f);
		arrListSprite.add(sprite);

		/** Mobs */
		TextureRegion humob = new TextureRegion(textureHumob, 0, 0, 800, 262);

		arrListMob.add(new MobHuman(world, 13, -16f, humob, 21, -11f));
		arrListMob.add(new MobHuman(world, -3, -7f, humob, 5, -17f));
		arrListMob.add(new MobHuman(world, -3, 15f, humob, 3, -13f));

		/** Switches * */
		sprite = new Sprite(new TextureRegion(activeSprite, 0, 0, 120, 125));
		// The switch sprites become list entries 8 and 9, after five plank sprites and three torch
		// sprites; getArrListSprite animates from index 8 on.
		sprite.setPosition(-9.f, 20f);
		sprite.setSize(3.75f, 3.9f);
		arrListSprite.add(sprite);

		sprite = new Sprite(new TextureRegion(activeSprite, 0, 0, 120, 125));
		sprite.setPosition(-7.f, -17f);
		sprite.setSize(3.75f, 3.9f);
		arrListSprite.add(sprite);

		// Language falls back to en when getDd() returns null. Any value containing ru selects the
		// Russian text, and everything else gets English.
		String language = "en";
		if (Controller.getInstance().getDd() != null) {
			language = Controller.getInstance().getDd().getString(1);
		}
		if (language.contains("ru")) {
			/** Dialog one * */
			msgD1_1 = new Message("  Знаешь Альма,\n" + "мы тут с Эдриком\n" + "     подумали...", new Vector2(-27.45f,
					-19.65f), new Vector2(-25.8f, -17.3f), quotereg3, 225f / 32f, 100f / 32f, font2, true);

			// A bubble size of 225/32 by 100/32 (about 7.03 by 3.13 units) gives the 225 by 100
			// pixel region 32 pixels per unit.
			msgD1_2 = new Message("Да и, решили...", new Vector2(-23.65f, -21.3f), new Vector2(-21.55f, -18.65f),
					quotereg1, 225f / 32f, 100f / 32f, font2, true);

			msgD1_3 = new Message("       В общем,\n" + "       мы хотим,\n"
					+ "когда выберемся...", new Vector2(-27.45f, -19.75f), new Vector2(-25.85f, -17.25f), quotereg3,
					225f / 32f, 100f / 32f, font2, true);

			msgD1_4 = new Message("  Основать свой\n" + "кукольный театр.", new Vector2(-23.2f, -19.8f), new Vector2(
					-21.7f, -17.75f), quotereg3, 225f / 32f, 100f / 32f, font2, true);

			msgD1_5 = new Message("   Да вы просто\n"
					+ "спятили, ребята.", new Vector2(-25.05f, -19.7f), new Vector2(-23.4f, -17.6f), quotereg3,
					225f / 32f, 100f / 32f, font2, true);

			msgD1_6 = new Message("  И мы хотели бы,\n" + "что бы ты сделала\n" + "      нам кукол.", new Vector2(-23.2f,
					-19.8f), new Vector2(-21.85f, -17.5f), quotereg3, 225f / 32f, 100f / 32f, font2, true);

			msgD1_7 = new Message("   Лучше думай, как бы\n" + "самому не стать куклой\n"
					+ "        на веревочке.", new Vector2(-25.25f, -19.85f), new Vector2(-24.35f, -17.6f), quotereg3,
					225f / 32f, 100f / 32f, font2, true);

		} else {

			/** Dialog one * */
			msgD1_1 = new Message(" You know, Alma,\n"
												   + " we were thinking\n"
												   + "  with Edric here...",
					new Vector2(-27.45f, -19.65f),
					new Vector2(-25.8f, -17.3f),
					quotereg3,
					225f / 32f, 100f / 32f, font2, true);

			msgD1_2 = new Message("Yes, and decided...",
					new Vector2(-23.65f, -21.3f),
					new Vector2(-22f, -18.65f),
					quotereg1,
					225f / 32f, 100f / 32f, font2, true);

			msgD1_3 = new Message("    Well, we want,\n" + " when we'll get out...", new Vector2(-27.45f, -19.75f),
					new Vector2(-25.95f, -17.6f), quotereg3, 225f / 32f, 100f / 32f, font2, true);

			msgD1_4 = new Message("   To establish our\n" + " own puppet theater.", new Vector2(-23.2f, -19.8f),
					new Vector2(-21.7f, -17.75f), quotereg3, 225f / 32f, 100f / 32f, font2, true);

			msgD1_5 = new Message("You're crazy, guys.", new Vector2(-25.5f, -21f), new Vector2(-23.8f, -18.3f),
					quotereg1, 225f / 32f, 100f / 32f, font2, true);

			msgD1_6 = new Message("And we would like\n" + "you to make us puppets.",
					new Vector2(-23.2f, -19.8f), new Vector2(-22.05f, -17.7f), quotereg3, 225f / 32f, 100f / 32f,
					font2, true);

			msgD1_7 = new Message("Better think on how not\n" + "   to become a puppet\n"
				+ "    on a rope yourself.", new Vector2(-25.25f, -19.85f), new Vector2(-24.35f,
					-17.6f), quotereg3, 225f / 32f, 100f / 32f, font2, true);
		}
	}

	/**
	 * Builds the static level body from the fixture atlas, then the triangle WBox and five planks
	 * with their hinges, then one sprite per plank. Each plank is a corner-anchored box, so a
	 * body's position is one end of its plank.
	 */
	private void CreateGraund() {
		atlas_static_ground = new FixtureAtlas(Gdx.files.internal("lvl5/lvl.bin"));
		BodyDef lvlBodyDef = new BodyDef();
		lvlBodyDef.type = BodyDef.BodyType.StaticBody;
		// Offsetting by half the physical width and height centers the full-size atlas fixtures on
		// the world origin.
		lvlBodyDef.position.x = -getPhisWorldWidth() / 2;
		lvlBodyDef.position.y = -getPhisWorldHeight() / 2;

		Body bodyLevel = world.createBody(lvlBodyDef);
		atlas_static_ground.createFixtures(bodyLevel, "fore.png", getPhisWorldWidth(), getPhisWorldHeight());
		bodyLevel.resetMassData();
		// Triangular box on top of the level
		PolygonShape plankPs = new PolygonShape();
		// The triangle's vertices span x 1 to 6 and y 0 to 3.5; it becomes WBox 0, with a flipped
		// sprite and angular damping.
		Vector2[] vertices = { new Vector2(1f, 0f), new Vector2(6f, 0), new Vector2(1.01f, 3.5f) };
		plankPs.set(vertices);

		arrListWBox.add(new WBox(world, new Vector2(-18f, 15f), 3f, 2f, plankPs, new TextureRegion(textureBlock, 300,
				0, 200, 131), 0.1f));

		arrListWBox.get(0).getboxSprite().flip(true, false);
		// Attenuate angular velocity of WBox
		arrListWBox.get(0).getBody().setAngularDamping(5f);

		// Anchor for first and second Body
		Vector2 anchor = new Vector2(-21f, 22f);

		// From here plankPs is a 10 by 1 box with its corner at the body origin. plankFd holds
		// this shape, so each later setAsBox changes what the following fixtures get.
		plankPs.setAsBox(5f, 0.5f, new Vector2(5, 0.5f), 0.0f);
		FixtureDef plankFd = new FixtureDef();
		plankFd.shape = plankPs;
		plankFd.density = 100;
		plankFd.friction = 0.2f;

		RevoluteJointDef plankRjd = new RevoluteJointDef();
		plankRjd.collideConnected = false;

		BodyDef plankBd = new BodyDef();
		plankBd.type = BodyDef.BodyType.DynamicBody;

		plankBd.position.set(19.f, 13f);
		plank1 = world.createBody(plankBd);
		plank1.createFixture(plankFd);
		plank1.setAngularDamping(5f);
		// Anchor (29, 13) is plank1's far lower corner (the plank spans x 19 to 29), so plank1
		// hangs from the ground at its right end.
		anchor.set(29f, 13f);
		plankRjd.initialize(bodyLevel, plank1, anchor);
		world.createJoint(plankRjd);

		plankBd.position.set(19, 23f);
		plank2 = world.createBody(plankBd);
		plank2.createFixture(plankFd);
		// Rotating by -π/2 turns the plank so it runs from (19, 23) down to (19, 13), where its
		// lower end meets plank1's left end.
		plank2.setTransform(plank2.getPosition(), -MathUtils.PI / 2);
		plank2.setAngularDamping(5f);
		anchor.set(19f, 13f);
		// plank2 holds up plank1's free end at (19, 13). This joint is destructJoint; removing it
		// lets plank1 swing down about (29, 13).
		plankRjd.initialize(plank2, plank1, anchor);
		destructJoint = world.createJoint(plankRjd);
		anchor.set(19f, 23f);
		// The top of plank2 is pinned to the ground at (19, 23).
		plankRjd.initialize(plank2, bodyLevel, anchor);

		world.createJoint(plankRjd);

		plankBd.position.set(-17f, 1f);
		plank3 = world.createBody(plankBd);
		plankFd.shape = plankPs;
		plankFd.density = 100;
		plankFd.friction = 1f;
		plank3.createFixture(plankFd);
		plank3.setAngularDamping(5f);
		// After the rotation plank3 stands upright from y 1 down to -9, and it is pinned to the
		// ground at y -1.
		plank3.setTransform(plank3.getPosition(), -MathUtils.PI / 2);

		anchor.set(-17f, -1f);
		// collideConnected is turned on for this hinge alone, so plank3 still collides with the
		// ground body; it is reset right after for the remaining hinges.
		plankRjd.collideConnected = true;
		plankRjd.initialize(plank3, bodyLevel, anchor);
		destructJoint2 = world.createJoint(plankRjd);
		plankRjd.collideConnected = false;

		// plank4 is static. Rotated by π/2, its 5 by 0.2 box spans y -25 to -20 next to x 22.
		plankBd.type = BodyDef.BodyType.StaticBody;
		plankBd.position.set(22, -25f);
		plank4 = world.createBody(plankBd);
		plankPs.setAsBox(2.5f, 0.1f, new Vector2(2.5f, 0.1f), 0.0f);
		plankFd.shape = plankPs;
		plankFd.density = 100;
		plankFd.friction = 1f;
		plank4.createFixture(plankFd);
		plank4.setAngularDamping(5f);
		plank4.setTransform(plank4.getPosition(), MathUtils.PI / 2);
		anchor.set(22, -25f);
		plankRjd.initialize(plank4, bodyLevel, anchor);
		world.createJoint(plankRjd);

		// plank 5
		plankBd.type = BodyDef.BodyType.DynamicBody;
		// plank5 spans x 17 to 27 and is hinged at (22, -20), the middle of its lower edge on top
		// of plank4, so it tilts like a seesaw.
		plankBd.position.set(17, -20f);
		plank5 = world.createBody(plankBd);
		plankPs.setAsBox(5f, 0.5f, new Vector2(5, 0.5f), 0.0f);
		plankFd.shape = plankPs;
		plankFd.density = 100;
		plankFd.friction = 1f;
		plank5.createFixture(plankFd);
		// The last fixture has been built, so the shape is released.
		plankPs.dispose();

		plank5.setAngularDamping(0.5f);
		// plank5 starts with a spin of 0.5 rad/s and gets lighter damping (0.5) than the other
		// planks (5).
		plank5.setAngularVelocity(0.5f);

		anchor.set(22, -20f);
		plankRjd.initialize(plank4, plank5, anchor);
		world.createJoint(plankRjd);

		// Sprites
		Sprite sprite;
		// Plank sprites scale 200 by 131 pixels by 1/16 (200/16 = 12.5). The corner origin makes
		// the sprite rotate about the body origin, as the corner-anchored boxes do.
		sprite = new Sprite(new TextureRegion(textureBlock, 500, 0, 200, 131));
		sprite.setOrigin(0.0f, 0.0f);
		sprite.setPosition(plank1.getPosition().x, plank1.getPosition().y);
		sprite.setSize(12.5f, 8.1875f);
		arrListSprite.add(sprite);

		sprite = new Sprite(new TextureRegion(textureBlock, 500, 0, 200, 131));
		sprite.setOrigin(0.0f, 0.0f);
		sprite.setPosition(plank2.getPosition().x, plank2.getPosition().y);
		sprite.setSize(12.5f, 8.1875f);
		arrListSprite.add(sprite);

		sprite = new Sprite(new TextureRegion(textureBlock, 500, 0, 200, 131));
		sprite.setOrigin(0.0f, 0.0f);
		sprite.setPosition(plank3.getPosition().x, plank3.getPosition().y);
		sprite.setSize(12.5f, 8.1875f);
		arrListSprite.add(sprite);

		sprite = new Sprite(new TextureRegion(textureBlock, 500, 0, 200, 131));
		sprite.setOrigin(0.0f, 0.0f);
		sprite.setPosition(plank4.getPosition().x, plank4.getPosition().y);
		// plank4 is static, so its sprite gets its 90° rotation once here, at half the size of the
		// others.
		sprite.setRotation(90f);
		sprite.setSize(6.25f, 4.09f);
		arrListSprite.add(sprite);

		sprite = new Sprite(new TextureRegion(textureBlock, 500, 0, 200, 131));
		sprite.setOrigin(0.0f, 0.0f);
		sprite.setPosition(plank5.getPosition().x, plank5.getPosition().y);
		sprite.setSize(12.5f, 8.1875f);
		arrListSprite.add(sprite);

	}

	// Message to display in the current frame
	private Message currentMessage;

	/** Current dialog that will be show at need in render */
	@Override
	public Message getCurrentMessage() {
		return currentMessage;
	}

	@Override
	public void detectEvent() {
		if (!isEventEnd()) {
			// The joint breaks when the wizard's bullet has stopped flying at a point right of x
			// 18 and above y 12, near the hanging planks. The null check keeps destroyJoint from
			// running on a joint already destroyed.
			if (wizard.getBullet().getBullet().getPosition().x > 18 && wizard.getBullet().getBullet().getPosition().y > 12.f && !wizard.getBullet().isFlying()
					&& destructJoint != null) {
				// The sound plays only when music is on and it is not already playing.
				if(!SoundLoader.djoint.isPlaying() && GameState.isMusic()) SoundLoader.djoint.play();
				world.destroyJoint(destructJoint);
				destructJoint = null;
			}

			// Opening door 0 lets plank3 fall.
			if (arrListDoor.get(0).isOpen() && destructJoint2 != null) {
				if(!SoundLoader.djoint.isPlaying() && GameState.isMusic()) SoundLoader.djoint.play();
				world.destroyJoint(destructJoint2);
				destructJoint2 = null;
			}

			// Once plank3 has fallen below y = -9 it becomes a sensor so it stops blocking; the
			// level event ends once plank1's joint is broken too, and then detectEvent does nothing.
			if(plank3.getPosition().y < -9.f){
				plank3.getFixtureList().get(0).setSensor(true);
				if (destructJoint == null) setEventEnd(true);
			}

			// While the game screen is shown and the dialog has not finished, each call advances
			// the dialog by one line through playDialog1.
			if (Controller.getInstance().getScreen() == GameScreen.getInstance() &&
					d1Wasplayed == false) {
				playDialog1();
			}
		}
	}

	/**
	 * draw dialog One, call at the start plot
	 */
	public void playDialog1() {
		// Steps through the messages by comparing currentMessage by reference; eight calls
		// complete the dialog. The first call (null) sets all three heroes' sprites to region (0,
		// 131, 100, 131), clears their phase flags and stops the game. The call after msgD1_7
		// clears the message, restarts the game and marks the dialog as played.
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

		} else if (currentMessage == msgD1_1) {
			currentMessage = msgD1_2;

		} else if (currentMessage == msgD1_2) {
			currentMessage = msgD1_3;

		} else if (currentMessage == msgD1_3) {
			currentMessage = msgD1_4;

		} else if (currentMessage == msgD1_4) {
			currentMessage = msgD1_5;

		} else if (currentMessage == msgD1_5) {
			currentMessage = msgD1_6;

		} else if (currentMessage == msgD1_6) {
			currentMessage = msgD1_7;

		} else if (currentMessage == msgD1_7) {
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
		// Time adds up on every call, and the switch frames advance once the sum passes 5 seconds.
		timeAnimation += Gdx.graphics.getDeltaTime();

		// The loop starts at index 8, the first switch sprite, so plank and torch sprites are not
		// animated.
		for (int i = 8; i < arrListSprite.size(); i++) {

			if (timeAnimation > 5f) {
				// Frames lie 120 pixels apart in a row narrower than 1200. From x 960 the next
				// frame is 1080; from 1080 the sum of 1200 fails the test and wraps to 0, giving
				// ten frames.
				if (arrListSprite.get(i).getRegionX() + 120 < 1200) {
					arrListSprite.get(i).setRegion(arrListSprite.get(i).getRegionX() + 120, 0, 120, 125);
				} else {
					arrListSprite.get(i).setRegion(0, 0, 120, 125);
				}
			}
		}

		// The timer is reset only after the loop, so both switches step on the same call.
		if (timeAnimation > 5f) {
			timeAnimation = 0;
		}

		// Sprites follow their dynamic planks, with radians turned into degrees by 180/3.1415.
		// Sprite 3 is skipped because plank4 is static.
		arrListSprite.get(0).setPosition(plank1.getPosition().x, plank1.getPosition().y);
		arrListSprite.get(0).setRotation(plank1.getAngle() * 180 / 3.1415f);

		arrListSprite.get(1).setPosition(plank2.getPosition().x, plank2.getPosition().y);
		arrListSprite.get(1).setRotation(plank2.getAngle() * 180 / 3.1415f);

		arrListSprite.get(2).setPosition(plank3.getPosition().x, plank3.getPosition().y);
		arrListSprite.get(2).setRotation(plank3.getAngle() * 180 / 3.1415f);

		arrListSprite.get(4).setPosition(plank5.getPosition().x, plank5.getPosition().y);
		arrListSprite.get(4).setRotation(plank5.getAngle() * 180 / 3.1415f);

		return arrListSprite;
	}

	@Override
	public String toString() {
		return "6";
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
