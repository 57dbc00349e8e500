/*
 * Plays the heroes' abilities through real key and touch input on loaded levels: the thief opening
 * a door, the knight carrying a box, and the wizard's bullet killing, reviving, breaking a joint
 * and meeting kristals.
 */
package com.lanvalor;

import static com.lanvalor.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.brilador.Level;
import com.quavilio.WBox;
import com.zentanix.Knight;
import com.zentanix.Mob;
import com.zentanix.Thief;

class AbilityTest {
	@BeforeAll
	static void startGame() throws Exception {
		start();
	}

	@Test
	void thiefOpensTheDoorHeStandsAt() throws Exception {
		Level lvl = level("2");
		key(Keys.S);
		Thief thief = lvl.getThief();
		// The key is held down across frames rather than tapped, so the hero keeps walking until
		// the door is offered; releasing it before Space leaves the door closed until the ability
		// runs.
		run(() -> Gdx.input.getInputProcessor().keyDown(Keys.DPAD_RIGHT));
		assertTrue(until(() -> thief.getDoor() != null, 200), "the door is offered");
		run(() -> Gdx.input.getInputProcessor().keyUp(Keys.DPAD_RIGHT));
		assertFalse(lvl.getArrListDoor().get(0).isOpen());
		key(Keys.SPACE);
		frames(3);
		assertTrue(lvl.getArrListDoor().get(0).isOpen());
	}

	@Test
	void knightPicksUpCarriesAndDropsABox() throws Exception {
		Level lvl = level("2");
		key(Keys.A);
		Knight knight = lvl.getKnight();
		WBox cargo = lvl.getArrListWBox().get(0);
		// Starting 4 units left of the box at y -10 lets the walk to the right reach it within 200
		// frames.
		put(knight, cargo.getBox().getPosition().x - 4, -10);
		run(() -> Gdx.input.getInputProcessor().keyDown(Keys.DPAD_RIGHT));
		assertTrue(until(() -> knight.getBox() == cargo, 200), "the box is offered");
		run(() -> Gdx.input.getInputProcessor().keyUp(Keys.DPAD_RIGHT));
		key(Keys.SPACE);
		frames(2);
		assertTrue(knight.isAbilityFlag());
		float x = cargo.getBox().getPosition().x;
		hold(Keys.DPAD_LEFT, 30);
		assertTrue(cargo.getBox().getPosition().x < x - 2, "the box is carried");
		key(Keys.SPACE);
		frames(2);
		assertFalse(knight.isAbilityFlag());
		assertFalse(cargo.getBox().getFixtureList().get(0).isSensor(), "the box is solid again");
	}

	@Test
	void wizardShotKillsAMobAndRevivesAHero() throws Exception {
		Level lvl = level("2");
		Mob mob = lvl.getArrListMob().get(0);
		put(lvl.getKnight(), -29, -10);
		put(lvl.getWizard(), -20, -10);
		put(mob.getBody(), mob.getDownBody(), -15, -10);
		// The thief is killed before being moved near the knight, so the second shot has a dead
		// hero to revive.
		run(() -> lvl.getThief().die());
		put(lvl.getThief(), -25, -10);
		key(Keys.D);
		frames(5);

		key(Keys.SPACE);
		// Space and then a touch at the mob's torso give the shot; the bullet must have stopped
		// flying by the time the mob is dead.
		touchWorld(mob.getBody().getPosition().x, mob.getBody().getPosition().y);
		assertTrue(until(() -> mob.isDied(), 90), "the mob is hit");
		assertFalse(lvl.getWizard().getBullet().isFlying());

		key(Keys.SPACE);
		touchWorld(lvl.getThief().getDownBody().getPosition().x, lvl.getThief().getDownBody().getPosition().y);
		assertTrue(until(() -> !lvl.getThief().isDied(), 90), "the thief is revived");
	}

	// flies the wizard's bullet to the right from (x, y), as a shot does
	private static float shoot(float x, float y) throws Exception {
		// Sets up the bullet as Wizard.abilityStart does, but without the start offset, the sound
		// or the camera, so the test chooses exactly where it starts.
		com.quavilio.Bullet bullet = Model.getInstance().getLvl().getWizard().getBullet();
		run(() -> {
			bullet.getBullet().setTransform(x, y, 0);
			bullet.getFixtureBullet().setSensor(false);
			bullet.setFlying(true);
			bullet.setVelocity(new com.badlogic.gdx.math.Vector2(20, 0));
		});
		frames(40);
		return bullet.getBullet().getPosition().x;
	}

	@Test
	void level5sPlankJointStillBreaksAfterTheDoorDroppedPlank3() throws Exception {
		Level lvl = level("5");
		com.badlogic.gdx.physics.box2d.World world = Model.getInstance().getWorld();
		run(() -> lvl.getArrListDoor().get(0).destroyDoor());
		assertTrue(until(() -> lvl.getArrListSprite().get(2).getY() < -9, 300), "plank3 falls");
		int joints = gl(world::getJointCount);
		com.quavilio.Bullet bullet = lvl.getWizard().getBullet();
		// The bullet is only moved to (20, 13), not fired; the joint count must then drop by
		// exactly one within 10 frames.
		run(() -> bullet.getBullet().setTransform(20, 13, 0));
		assertTrue(until(() -> world.getJointCount() == joints - 1, 10), "plank1's joint breaks");
	}

	@Test
	void shiningKristalLetsTheWizardsBulletThroughADarkOneStopsIt() throws Exception {
		level("99");
		// Each start lies left of its kristal and the bullet flies right for 40 frames: past -17
		// means it went through, short of -1.5 means it was stopped.
		assertTrue(shoot(-24, 12.5f) > -17, "through the shining kristal at x -19");
		level("11");
		assertTrue(shoot(-5, 11) < -1.5f, "stopped by the dark kristal at x -0.1");
	}
}
