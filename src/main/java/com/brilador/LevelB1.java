/*
 * Builds and runs one level: a Box2D world with downward gravity, a static ground body whose
 * fixtures come from a binary fixture atlas, ladders, decorative sprites, hinged and tethered
 * boxes, locked doors, patrolling mobs, three heroes and a three-line intro dialog. createWorld
 * must run first. It builds the ground body before the interactive objects because their joints
 * attach to it, and it creates the wizard before them because the wizard's bullet is registered
 * there. Each detectEvent call reacts to door states: opening one of the four lower doors destroys
 * the joint holding a box, and opening doors changes the mob patrol bounds. getArrListSprite
 * returns the sprite list and also steps the animated signs.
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
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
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

public class LevelB1 extends Level {
	private World world;

	private Exit exit;


	private Thief thief;
	private Knight knight;
	private Wizard wizard;

	private Message currentMessage;
	/**
	 * The intro lines, shown in order by playDialog1. CreateInterractive builds all three with the
	 * same bubble position and size.
	 */
	private Message msgD1_1;
	private Message msgD1_2;
	private Message msgD1_3;
	private Message msgHelp1;
	private Body bodyLevel;

	private Texture foreground;
	private TextureRegion quotereg3;

	/**
	 * Joints 1 and 2 hinge boxes 0 and 1 to the ground body, and joints 3 and 4 tether boxes 2 and
	 * 3 to it. detectEvent sets each to null once it is destroyed, so no joint is destroyed twice.
	 */
	private Joint destructJoint1;
	private Joint destructJoint2;
	private Joint destructJoint3;
	private Joint destructJoint4;
	/**
	 * Set when the last intro line is dismissed, which stops detectEvent from restarting the
	 * dialog.
	 */
	private boolean d1Wasplayed = false;
	private FixtureAtlas atlas_static_ground;
	/**
	 * Seconds gathered across getArrListSprite calls and reset after passing 5, so it only
	 * advances when that getter runs.
	 */
	private float timeAnimation = 0;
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

	public LevelB1() {
		model = Model.getInstance();
	}

	@Override
	public World createWorld() {

		// The second World argument lets resting bodies sleep.
		Vector2 gravity = new Vector2(0, -15);
		world = new World(gravity, true);

		Texture tex = Controller.getManager().get("SpriteThief.png", Texture.class);
		exit = new Exit(world, new Vector2(23f, 16f), new TextureRegion(tex, 100, 393, 100, 131));
		exit.setAllIN(5);

		// Speech-bubble region shared by all three intro messages.
		quotereg3 = new TextureRegion(textureMessage, 225, 300, 225, 100);

		foreground = Controller.getManager().get("lvl77/fore.png", Texture.class);

		// Must precede CreateInterractive, which uses bodyLevel as the fixed body for every
		// revolute and distance joint.
		CreateGraund();

		thief = new Thief(world, -27f, -11f);

		// The wizard must exist before CreateInterractive reads its bullet.
		wizard = new Wizard(world, -25f, 30f);
		knight = new Knight(world, -27f, 30f);

		CreateInterractive();
		setFlagButton((byte) 17);
		// msgHelp1 is never assigned in this class, so currentMessage starts null, and that null
		// is what lets the first playDialog1 call open the dialog.
		currentMessage = msgHelp1;
		return world;

	}

	private void CreateInterractive() {

		arrListBullet.add(wizard.getBullet());

		arrListLadder.add(new Ladder(world, new Vector2(-15.9f, -18.2f), 5f));
		arrListLadder.add(new Ladder(world, new Vector2(-1.9f, -18.3f), 5f));
		arrListLadder.add(new Ladder(world, new Vector2(27.4f, -7.4f), 10f));
		arrListLadder.add(new Ladder(world, new Vector2(21f, 4f), 2.5f));
		arrListLadder.add(new Ladder(world, new Vector2(3f, 4f), 2.5f));
		arrListLadder.add(new Ladder(world, new Vector2(-15f, 4f), 2.5f));
		arrListLadder.add(new Ladder(world, new Vector2(-27.2f, 8.4f), 6f));

		for (int i = 0; i < arrListLadder.size(); i++) {
			arrListLadder.get(i).createLadder();
		}

		// The seven ladder sprites fill indices 0 to 6 of arrListSprite, and getArrListSprite
		// animates only from index 7, so inserting a sprite here shifts which ones animate. Size
		// keeps the region's aspect: 500/80 = 6.25 and 3.75 × 6.25 = 23.4375.
		Sprite ladr1 = new Sprite(new TextureRegion(passiveSprite, 0, 0, 80, 500));
		ladr1.setPosition(-18f, -35.7f);
		ladr1.setSize(3.75f, 23.4375f);
		arrListSprite.add(ladr1);

		Sprite ladr2 = new Sprite(new TextureRegion(passiveSprite, 0, 0, 80, 500));
		ladr2.setPosition(-4f, -35.7f);
		ladr2.setSize(3.75f, 23.4375f);
		arrListSprite.add(ladr2);

		Sprite ladrr3 = new Sprite(new TextureRegion(passiveSprite, 80, 0, 80, 500));
		ladrr3.setPosition(25.7f, -20f);
		ladrr3.setSize(3.75f, 23.4375f);
		arrListSprite.add(ladrr3);

		// A 100 px tall region gives 3.75 × 100/80 = 4.6875 units of height.
		Sprite ladrr4 = new Sprite(new TextureRegion(passiveSprite, 0, 0, 80, 100));
		ladrr4.setPosition(19f, 2.8f);
		ladrr4.setSize(3.75f, 4.6875f);
		arrListSprite.add(ladrr4);

		Sprite ladrr5 = new Sprite(new TextureRegion(passiveSprite, 0, 0, 80, 100));
		ladrr5.setPosition(1f, 2.8f);
		ladrr5.setSize(3.75f, 4.6875f);
		arrListSprite.add(ladrr5);

		Sprite ladrr6 = new Sprite(new TextureRegion(passiveSprite, 0, 0, 80, 100));
		ladrr6.setPosition(-17f, 2.8f);
		ladrr6.setSize(3.75f, 4.6875f);
		arrListSprite.add(ladrr6);

		Sprite ladr7 = new Sprite(new TextureRegion(passiveSprite, 160, 0, 80, 500));
		ladr7.setPosition(-28.8f, -8.0f);
		ladr7.setSize(3.75f, 23.4375f);
		arrListSprite.add(ladr7);

		// categoryBits is 7 (bits 0–2) and maskBits is 247 (bits 0, 1, 2, 4, 5, 6, 7), so these
		// boxes ignore fixtures whose category is only bit 3. The positive groupIndex 3 makes
		// fixtures sharing it always collide, whatever their masks.
		Filter filter = new Filter();
		filter.groupIndex = 3;
		filter.categoryBits = (short) (1 << 0 | 1 << 1 | 1 << 2);
		filter.maskBits = (short) (1 << 0 | 1 << 1 | 1 << 2 | 1 << 4 | 1 << 5 | 1 << 6 | 1 << 7);

		PolygonShape shape = new PolygonShape();
		// A 2.8-unit square offset by (1.4, 1.4), so the body origin is its lower-left corner. The
		// same shape serves both boxes and is disposed afterwards.
		shape.setAsBox(1.4f, 1.4f, new Vector2(1.4f, 1.4f), 0f);

		arrListWBox.add(new WBox(world, new Vector2(-8.3f, -2.8f), 1.4f, 1.4f, shape, new TextureRegion(textureBlock, 0, 0,
				100, 131), 0.01f));

		arrListWBox.add(new WBox(world, new Vector2(4.7f, -2.8f), 1.4f, 1.4f, shape, new TextureRegion(textureBlock, 0, 0,
				100, 131), 0.01f));
		shape.dispose();

		arrListWBox.get(0).getBody().setAngularDamping(0.5f);
		arrListWBox.get(1).getBody().setAngularDamping(0.5f);

		// One def serves both hinges, because initialize resets the bodies and anchor each time.
		// Each anchor equals its box's position, so the box pivots about its lower-left corner.
		// collideConnected false keeps a hinged box from colliding with the ground.
		RevoluteJointDef jd = new RevoluteJointDef();
		jd.collideConnected = false;

		Vector2 anchor1 = new Vector2(-8.3f, -2.8f);
		jd.initialize(bodyLevel, arrListWBox.get(0).getBody(), anchor1);
		destructJoint1 = world.createJoint(jd);

		Vector2 anchor2 = new Vector2(4.7f, -2.8f);
		jd.initialize(bodyLevel, arrListWBox.get(1).getBody(), anchor2);
		destructJoint2 = world.createJoint(jd);

		// A right triangle with legs 6 and 4, its right angle at (6, 0), shared by both ramps and
		// then disposed.
		PolygonShape polygonShape2 = new PolygonShape();
		Vector2[] vertices2 = new Vector2[3];
		vertices2[0] = new Vector2(0, 0);
		vertices2[1] = new Vector2(6f, 0);
		vertices2[2] = new Vector2(6f, 4f);
		polygonShape2.set(vertices2);

		arrListWBox.add(new WBox(world, new Vector2(9f, -6f), 3f, 2f, polygonShape2, new TextureRegion(textureBlock, 300, 0,
				200, 131), 0.01f));

		arrListWBox.add(new WBox(world, new Vector2(17f, -6f), 3f, 2f, polygonShape2, new TextureRegion(textureBlock, 300, 0,
				200, 131), 0.5f));
		polygonShape2.dispose();

		// add filters
		for (int i = 0; i < arrListWBox.size(); i++) {

			// Only the first fixture of each box gets the filter, and only after all four boxes
			// exist.
			arrListWBox.get(i).getBody().getFixtureList().get(0).setFilterData(filter);
		}

		// Each ground anchor sits 2 units above its box anchor, for example (13, −3) and (13, −5),
		// so initialize sets a rest length of 2. collideConnected true lets a tethered ramp still
		// collide with the ground.
		DistanceJointDef dj = new DistanceJointDef();
		dj.collideConnected = true;

		Vector2 anchor3 = new Vector2(13f, -5f);
		Vector2 anchor12 = new Vector2(13f, -3f);
		dj.initialize(bodyLevel, arrListWBox.get(2).getBody(), anchor12, anchor3);
		destructJoint3 = world.createJoint(dj);

		Vector2 anchor4 = new Vector2(21f, -5f);
		Vector2 anchor13 = new Vector2(21f, -3f);
		dj.initialize(bodyLevel, arrListWBox.get(3).getBody(), anchor13, anchor4);
		destructJoint4 = world.createJoint(dj);

		// Doors 0–3, the right-facing ones built with true, are the doors detectEvent watches to
		// release boxes.
		TextureRegion trRight = new TextureRegion(textureDoor, 0, 0, 200, 131);
		arrListDoor.add(new LockedDoor(world, new Vector2(-18.1f, -12.5f), 0.3f, true, trRight));
		arrListDoor.add(new LockedDoor(world, new Vector2(-13.5f, -12.5f), 0.3f, true, trRight));
		arrListDoor.add(new LockedDoor(world, new Vector2(-4.2f, -12.5f), 0.3f, true, trRight));
		arrListDoor.add(new LockedDoor(world, new Vector2(0.2f, -12.5f), 0.3f, true, trRight));

		// Doors 4–6 use the left-facing region and setRevers. Only doors 4 and 5 trigger anything
		// in detectEvent.
		TextureRegion trLeft = new TextureRegion(textureDoor, 200, 0, 200, 131);

		arrListDoor.add(new LockedDoor(world, new Vector2(17.5f, 2.5f), 2f, false, trLeft));
		arrListDoor.get(4).setRevers(true);
		arrListDoor.add(new LockedDoor(world, new Vector2(-0.5f, 2.5f), 2f, false, trLeft));
		arrListDoor.get(5).setRevers(true);

		arrListDoor.add(new LockedDoor(world, new Vector2(-18.5f, 2.5f), 2f, false, trLeft));
		arrListDoor.get(6).setRevers(true);

		TextureRegion humob = new TextureRegion(textureHumob, 0, 0, 800, 262);

		arrListMob.add(new MobHuman(world, -16f, -19f, humob, 5f, -25f));
		arrListMob.add(new MobHuman(world, -2f, -19f, humob, 5f, -25f));
		arrListMob.add(new MobHuman(world, 10f, 7f, humob, 21f, -3f));
		arrListMob.add(new MobHuman(world, -10f, 7f, humob, 3f, -21f));

		// animated sprites, advanced in getArrListSprite (from index 7 on)
		Sprite sign7 = new Sprite(new TextureRegion(activeSprite, 0, 0, 120, 125));
		// The six signs start on frame x = 0 and occupy indices 7 to 12.
		sign7.setPosition(-23f, -9f);
		sign7.setSize(3.75f, 3.9f);
		arrListSprite.add(sign7);

		Sprite sign2 = new Sprite(new TextureRegion(activeSprite, 0, 0, 120, 125));
		sign2.setPosition(11f, 7f);
		sign2.setSize(3.75f, 3.9f);
		arrListSprite.add(sign2);

		Sprite sign3 = new Sprite(new TextureRegion(activeSprite, 0, 0, 120, 125));
		sign3.setPosition(-9f, 7f);
		sign3.setSize(3.75f, 3.9f);
		arrListSprite.add(sign3);

		Sprite sign4 = new Sprite(new TextureRegion(activeSprite, 0, 0, 120, 125));
		sign4.setPosition(-19f, 18f);
		sign4.setSize(3.75f, 3.9f);
		arrListSprite.add(sign4);

		Sprite sign5 = new Sprite(new TextureRegion(activeSprite, 0, 0, 120, 125));
		sign5.setPosition(1f, 18f);
		sign5.setSize(3.75f, 3.9f);
		arrListSprite.add(sign5);

		Sprite sign6 = new Sprite(new TextureRegion(activeSprite, 0, 0, 120, 125));
		sign6.setPosition(23f, 18f);
		sign6.setSize(3.75f, 3.9f);
		arrListSprite.add(sign6);

		String language = "en";

		// English is kept when getDd returns null. Otherwise any value containing "ru" selects the
		// Russian lines.
		if (Controller.getInstance().getDd() != null) {
			language = Controller.getInstance().getDd().getString(1);
		}
		if (language.contains("ru")) {
			msgD1_1 = new Message("Я слышал, о волшебном\n" + "  ключе от всех дверей.", new Vector2(-27f, -9f), new Vector2(
					-26.15f, -6.95f), quotereg3, 7.03125f, 3.125f, font2, true);
			msgD1_2 = new Message("Говорят он спрятан в\n" + "королевской темнице.", new Vector2(-27f, -9f), new Vector2(
					-25.95f, -6.95f), quotereg3, 7.03125f, 3.125f, font2, true);
			msgD1_3 = new Message("   Так что, посмотрим.\n" + "     Чем здесь можно\n" + "         поживиться?",
					new Vector2(-27f, -9f), new Vector2(-26.15f, -6.7f), quotereg3, 7.03125f, 3.125f, font2, true);
		} else {
			msgD1_1 = new Message("       I heard about\n" + "the magic Skeleton Key.", new Vector2(-27f, -9f), new Vector2(
					-26.15f, -6.95f), quotereg3, 7.03125f, 3.125f, font2, true);
			msgD1_2 = new Message("They say it is hidden\n" + " in the royal dungeon.", new Vector2(-27f, -9f), new Vector2(
					-25.95f, -6.95f), quotereg3, 7.03125f, 3.125f, font2, true);
			msgD1_3 = new Message(" So, let's find out\n" + " what profit can we\n" + "make here, shall we?", new Vector2(
					-27f, -9f), new Vector2(-25.7f, -6.7f), quotereg3, 7.03125f, 3.125f, font2, true);
		}

	}

	private void CreateGraund() {
		// body Def of level
		atlas_static_ground = new FixtureAtlas(Gdx.files.internal("lvl77/lvl.bin"));

		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.StaticBody;
		// Puts the body origin at the lower-left of a world-sized rectangle centred on (0, 0). The
		// same width and height go to createFixtures.
		def.position.x = -getPhisWorldWidth() / 2;
		def.position.y = -getPhisWorldHeight() / 2;

		bodyLevel = world.createBody(def);
		atlas_static_ground.createFixtures(bodyLevel, "fore.png", getPhisWorldWidth(), getPhisWorldHeight());
		bodyLevel.resetMassData();

	}

	@Override
	public Message getCurrentMessage() {

		return currentMessage;
	}

	@Override
	public void detectEvent() {

		// While d1Wasplayed is false and the GameScreen instance is showing, each call advances
		// the dialog one step.
		if (Controller.getInstance().getScreen() == GameScreen.getInstance() && !d1Wasplayed) {
			playDialog1();
		}

		/** Door 0 destroys joint 1 */
		if (arrListDoor.get(0).isOpen() && destructJoint1 != null) {
			// The sound plays only when music is enabled and it is not already playing, so
			// releases that come together do not stack it.
			if (!SoundLoader.djoint.isPlaying() && GameState.isMusic()) {
				SoundLoader.djoint.play();
			}
			// Door 0 releases box 0, door 1 box 2, door 2 box 1 and door 3 box 3. Nulling the
			// field keeps the later checks false.
			world.destroyJoint(destructJoint1);
			destructJoint1 = null;
		}

		/** Door 1 destroys joint 3 */
		if (arrListDoor.get(1).isOpen() && destructJoint3 != null) {
			if (!SoundLoader.djoint.isPlaying() && GameState.isMusic()) {
				SoundLoader.djoint.play();
			}
			world.destroyJoint(destructJoint3);
			destructJoint3 = null;
		}

		/** Door 2 destroys joint 2 */
		if (arrListDoor.get(2).isOpen() && destructJoint2 != null) {
			if (!SoundLoader.djoint.isPlaying() && GameState.isMusic()) {
				SoundLoader.djoint.play();
			}
			world.destroyJoint(destructJoint2);
			destructJoint2 = null;
		}
		/** Door 3 destroys joint 4 */
		if (arrListDoor.get(3).isOpen() && destructJoint4 != null) {
			if (!SoundLoader.djoint.isPlaying() && GameState.isMusic()) {
				SoundLoader.djoint.play();
			}
			world.destroyJoint(destructJoint4);
			destructJoint4 = null;
		}

		// One death marks all three heroes dead.
		if (thief.isDied()) {
			thief.setDied(true);
			knight.setDied(true);
			wizard.setDied(true);
		}

		// While all four lower doors are open, mobs 0 and 1 get bounds 29 and 3 again on every
		// call, always with the same values.
		if (arrListDoor.get(0).isOpen() && arrListDoor.get(1).isOpen() && arrListDoor.get(2).isOpen()
				&& arrListDoor.get(3).isOpen()) {
			arrListMob.get(0).setRightDestPointX(29);
			arrListMob.get(0).setLeftDestPointX(3);
			arrListMob.get(1).setRightDestPointX(29);
			arrListMob.get(1).setLeftDestPointX(3);
		}

		// Door 4 affects mob 2 and door 5 affects mob 3.
		if (arrListDoor.get(4).isOpen()) {
			arrListMob.get(2).setRightDestPointX(31);
		}
		if (arrListDoor.get(5).isOpen()) {
			arrListMob.get(3).setRightDestPointX(13);
		}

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

		} else if (currentMessage == msgD1_1) {
			currentMessage = msgD1_2;

		} else if (currentMessage == msgD1_2) {
			currentMessage = msgD1_3;

		} else if (currentMessage == msgD1_3) {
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

		// The time is added once per call, so calling this getter more often per frame speeds up
		// the signs.
		timeAnimation += Gdx.graphics.getDeltaTime();

		for (int i = 7; i < arrListSprite.size(); i++) {
			if (timeAnimation > 5) {
				// Frames sit at x = 0, 120, …, 1080, ten in all. From 1080, 1080 + 120 = 1200 is
				// not below 1200, so the region wraps back to 0.
				if ((arrListSprite.get(i).getRegionX() + 120) < 1200) {
					arrListSprite.get(i).setRegion(arrListSprite.get(i).getRegionX() + 120, 0, 120, 125);
				} else {
					arrListSprite.get(i).setRegion(0, 0, 120, 125);
				}

			}

		}

		// The timer resets only after the loop, so every sign steps on the same call.
		if (timeAnimation > 5) {
			timeAnimation = 0;
		}

		return arrListSprite;
	}

	@Override
	public String toString() {

		return "78";
	}

	@Override
	public Hero getCurrentHero() {
		// The thief is always the current hero in this level.
		return thief;
	}

	@Override
	public HandPointer getHandPointer() {
		// This level has no hand pointer, so callers receive null.
		return null;
	}

}
