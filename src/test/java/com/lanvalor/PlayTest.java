/*
 * Drives one running game through its input processor and checks the outcome in the shared model
 * and in the loaded levels. The game starts once for the whole class, and each test loads its own
 * level by number. It then sends keys, held keys or touch events and advances frames before
 * reading hero, mob, box and camera positions. Because Model and GameScreen are singletons shared
 * by all tests, zoom presses come in pairs so the viewport ends at its starting width.
 */
package com.lanvalor;

import static com.lanvalor.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.brilador.Level;
import com.calrinia.GameScreen;
import com.quavilio.WBox;
import com.zentanix.Hero;
import com.zentanix.Hero.HeroClass;
import com.zentanix.Mob;

class PlayTest {
	@BeforeAll
	static void startGame() throws Exception {
		// Runs once before all tests, so every test reuses the same game and only swaps the level.
		start();
	}

	@Test
	void arrowsMoveLettersSwitchAltTeamZZoomDragPans() throws Exception {
		Level lvl = level("2");
		Model model = Model.getInstance();
		// Key and touch events below go straight to this processor, so it must be the InputHandler
		// singleton for them to reach the game.
		assertSame(InputHandler.getInstance(), gl(() -> Gdx.input.getInputProcessor()));
		key(Keys.S);
		Hero thief = model.getCurrentHero();
		assertEquals(HeroClass.Thief, thief.getHeroClass());
		float x = thief.getDownBody().getPosition().x;
		// Twenty frames of holding right must move the thief more than one world unit.
		hold(Keys.DPAD_RIGHT, 20);
		assertTrue(thief.getDownBody().getPosition().x > x + 1);
		// A, S and D pick the knight, thief and wizard as the current hero.
		key(Keys.A);
		assertEquals(HeroClass.Knight, model.getCurrentHero().getHeroClass());
		key(Keys.D);
		assertEquals(HeroClass.Wizard, model.getCurrentHero().getHeroClass());

		boolean team = model.isTeam();
		key(Keys.ALT_LEFT);
		assertNotEquals(team, model.isTeam());
		// ALT_LEFT toggles team mode, so a second press is needed when the first one turned it
		// off.
		if (!model.isTeam())
			key(Keys.ALT_LEFT);
		// in team mode the others follow the current hero
		float kx = lvl.getKnight().getDownBody().getPosition().x;
		hold(Keys.DPAD_RIGHT, 40);
		assertTrue(lvl.getKnight().getDownBody().getPosition().x > kx + 1);

		float width = model.getCamera().viewportWidth;
		key(Keys.Z);
		// Z doubles the viewport width and a second press restores it, e.g. a width of 20 goes to
		// 40 and back to 20.
		assertEquals(2 * width, model.getCamera().viewportWidth, 0.01f);
		key(Keys.Z);
		assertEquals(width, model.getCamera().viewportWidth, 0.01f);

		float cx = gl(() -> GameScreen.getInstance().getTargetCamera().x);
		// The drag moves the finger left from x 400 to 300, and the target camera must move right,
		// the opposite way.
		run(() -> {
			Gdx.input.getInputProcessor().touchDown(400, 240, 0, 0);
			Gdx.input.getInputProcessor().touchDragged(300, 240, 0);
			Gdx.input.getInputProcessor().touchUp(300, 240, 0, 0);
		});
		assertTrue(gl(() -> GameScreen.getInstance().getTargetCamera().x) > cx);
	}

	@Test
	void cameraNeverShowsBeyondTheWorld() throws Exception {
		level("2");
		Model model = Model.getInstance();
		// Three long drags try to pan past the world's edges; after 60 frames the view's right
		// edge must stay at or left of 33 and its bottom at or above -27.
		for (int i = 0; i < 3; i++)
			run(() -> {
				Gdx.input.getInputProcessor().touchDown(700, 240, 0, 0);
				Gdx.input.getInputProcessor().touchDragged(100, 100, 0);
				Gdx.input.getInputProcessor().touchUp(100, 100, 0, 0);
			});
		frames(60);
		assertTrue(model.getCamera().position.x + model.getCamera().viewportWidth / 2 <= 33);
		assertTrue(model.getCamera().position.y - model.getCamera().viewportHeight / 2 >= -27);
		// The doubled viewport must keep the same right bound, and the second Z restores the zoom
		// for later tests.
		key(Keys.Z);
		frames(60);
		assertTrue(model.getCamera().position.x + model.getCamera().viewportWidth / 2 <= 33);
		key(Keys.Z);
	}

	@Test
	void tutorialScriptFollowsTheThief() throws Exception {
		Level lvl = level("1");
		assertTrue(lvl.getHandPointer().isVisible());
		assertNotNull(lvl.getCurrentMessage());
		run(() -> Gdx.input.getInputProcessor().keyDown(Keys.DPAD_RIGHT));
		// until returns false if the thief has not reached a door within its limit of 200.
		assertTrue(until(() -> lvl.getThief().getDoor() != null, 200));
		run(() -> Gdx.input.getInputProcessor().keyUp(Keys.DPAD_RIGHT));
		frames(2);
		// Reaching the door moves the tutorial to flag button 17 and puts the hand pointer 80
		// pixels in from the right screen edge.
		assertEquals(17, lvl.getFlagButton());
		assertEquals(Gdx.graphics.getWidth() - 80, lvl.getHandPointer().getxCoord(), 0.1f);
		key(Keys.SPACE);
		frames(3);
		assertNull(lvl.getCurrentMessage());
		assertFalse(lvl.getHandPointer().isVisible());
	}

	@Test
	void everyLevelLoadsAndComesToRestOnGround() throws Exception {
		for (String num : new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "77", "88", "99" }) {
			Level lvl = level(num);
			// Spawn heights are read before any frame runs, so the later check measures how far
			// each mob drops while settling.
			float[] spawnY = new float[lvl.getArrListMob().size()];
			for (int i = 0; i < spawnY.length; i++)
				spawnY[i] = lvl.getArrListMob().get(i).getDownBody().getPosition().y;
			frames(120);
			skipDialogs();
			for (Hero h : Model.getInstance().getTeamArr()) {
				assertTrue(h.getDownBody().getPosition().y > -30, "hero fell out of level " + num);
				// A vertical speed within 1 of zero counts as resting.
				assertEquals(0, h.getDownBody().getLinearVelocity().y, 1, "hero not at rest in level " + num);
			}
			// mobs stand on ground near where they spawned (slopes and a shaft in their patrol aside)
			for (int i = 0; i < spawnY.length; i++)
				assertEquals(spawnY[i], lvl.getArrListMob().get(i).getDownBody().getPosition().y, 6, "mob fell in level " + num);
			for (WBox b : lvl.getArrListWBox())
				if (b.toString() != "lift")
					assertTrue(b.getBox().getPosition().y > -30 || num.equals("88"), "box fell out of level " + num);
		}
	}

	@Test
	void ladderClimbsOnlyAtTheLadder() throws Exception {
		Level lvl = level("2");
		key(Keys.S);
		Hero thief = lvl.getThief();
		// ladder x27.5 from floor -20 up to floor -11
		put(thief, 27.5f, -19);
		frames(10);
		hold(Keys.DPAD_UP, 150);
		frames(10);
		assertTrue(thief.getDownBody().getPosition().y > -11, "climbed to the upper floor");
		hold(Keys.DPAD_DOWN, 150);
		frames(10);
		assertTrue(thief.getDownBody().getPosition().y < -18, "climbed back down");
		put(thief, 20, -19);
		frames(10);
		// At x 20 there is no ladder, so holding up must leave the thief on the lower floor.
		hold(Keys.DPAD_UP, 30);
		assertTrue(thief.getDownBody().getPosition().y < -18, "no ladder, no climbing");
	}

	@Test
	void jumperThrowsAHeroUpAndLiftCarriesIt() throws Exception {
		Level lvl = level("11");
		WBox jumper = lvl.getArrListWBox().stream().filter(b -> b.toString() == "jumper").findFirst().get();
		Hero thief = lvl.getThief();
		// The top is taken as 3 units above the jumper's center, and the thief is dropped 1.5
		// units right of that center and 1.2 above the top; its peak over 40 frames must clear top
		// + 5.
		float top = jumper.getBox().getPosition().y + 3;
		put(thief, jumper.getBox().getPosition().x + 1.5f, top + 1.2f);
		skipDialogs();
		float best = -100;
		for (int i = 0; i < 40; i++) {
			frames(1);
			best = Math.max(best, thief.getDownBody().getPosition().y);
		}
		assertTrue(best > top + 5, "thrown up by the jumper");

		lvl = level("88");
		WBox lift = lvl.getArrListWBox().stream().filter(b -> b.toString() == "lift").findFirst().get();
		Hero knight = lvl.getKnight();
		put(knight, lift.getBox().getPosition().x, lift.getBox().getPosition().y + 1.6f);
		// Five frames let the knight land before the lift's start height is read; after 60 more
		// the lift must have moved over 2 units, with the knight 1.5 above it within 0.6.
		frames(5);
		float start = lift.getBox().getPosition().y;
		frames(60);
		assertTrue(Math.abs(lift.getBox().getPosition().y - start) > 2, "the lift moves");
		assertEquals(lift.getBox().getPosition().y + 1.5f, knight.getDownBody().getPosition().y, 0.6f, "the knight rides it");
	}
}
