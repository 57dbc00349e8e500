/*
 * Plays levels to their end through the harness: winning by moving heroes into the exit, losing by
 * letting them all die, and pausing. It then checks the progress and bonus files, the win, defeat
 * and pause stages, and the screens their buttons open. Helpers find stage buttons by table
 * position and sample screen pixels.
 */
package com.lanvalor;

import static com.lanvalor.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brilador.GameState;
import com.brilador.Level;
import com.calrinia.LoadingScreen;
import com.zentanix.Hero;

class EndTest {
	static Model model;

	@BeforeAll
	static void startGame() throws Exception {
		start();
		model = Model.getInstance();
	}

	// the stage's buttons in table order
	private static Actor button(Stage stage, int index) {
		// Each stage's first actor is taken to be the table that holds its buttons, so the index
		// counts buttons in the order they were added.
		return ((Table) stage.getActors().get(0)).getChildren().get(index);
	}

	private static void allIntoExit(Level lvl) throws Exception {
		// Each hero's wheel is placed 1.5 right of and 0.3 above the exit sprite's corner; once
		// the level is won, the win stage must own the input.
		float x = lvl.getExit().getboxSprite().getX() + 1.5f, y = lvl.getExit().getboxSprite().getY() + 0.3f;
		for (Hero h : model.getTeamArr())
			put(h, x, y);
		assertTrue(until(() -> GameState.isLevelCompleted(), 60), "the level is won");
		assertSame(model.getWinStage(), gl(() -> Gdx.input.getInputProcessor()));
	}

	// renders a frame and reads the colour at screen pixel (x, y) from the bottom left
	private static int pixel(int x, int y) throws Exception {
		return gl(() -> {
			Controller.getInstance().render();
			byte[] p = com.badlogic.gdx.utils.ScreenUtils.getFrameBufferPixels(x, y, 1, 1, false);
			// Bytes are signed, so each is masked with 0xff before shifting; red 0x12, green 0x34
			// and blue 0x56 give 0x123456.
			return (p[0] & 0xff) << 16 | (p[1] & 0xff) << 8 | (p[2] & 0xff);
		});
	}

	@Test
	void winWithCargoAdvancesProgressAndNextOpensTheNextLevel() throws Exception {
		Level lvl = level("1", "1", "110 10 ");
		float x = lvl.getExit().getboxSprite().getX() + 1.5f, y = lvl.getExit().getboxSprite().getY() + 0.3f;
		put(lvl.getThief(), x, y);
		assertTrue(until(() -> lvl.getExit().isAllHeroesIn() == 2, 30), "the thief is in");
		put(lvl.getThief(), x - 8, y);
		assertTrue(until(() -> lvl.getExit().isAllHeroesIn() == 0, 30), "the thief is out again");
		put(lvl.getThief(), x, y);
		assertTrue(until(() -> lvl.getExit().isAllHeroesIn() == 2, 30));
		// thrown up: the torso leaves the exit's top while the wheel stays in, then it lands
		put(lvl.getThief(), x, y + 4.2f);
		assertTrue(until(() -> lvl.getThief().getDownBody().getPosition().y < y + 0.5f, 120), "the thief lands");
		frames(10);
		assertEquals(2, lvl.getExit().isAllHeroesIn(), "the thief is in after the jump");

		// The knight is given the box of height 0.7 before the win, and the win then changes only
		// the second token of Bonus.txt.
		run(() -> lvl.getKnight().setBox(lvl.getArrListWBox().stream().filter(b -> b.getHeight() == 0.7f).findFirst().get()));
		allIntoExit(lvl);
		assertEquals("2", read("progres.txt"));
		assertEquals("110 11 ", read("Bonus.txt"), "level 12's token is left alone");
		// Win stage buttons as these tests use them: 1 reloads the level, 2 opens the next one, 3
		// returns to level select.
		click(button(model.getWinStage(), 2));
		assertTrue(until(() -> Controller.getInstance().getScreen() == Controller.getGameScreen(), 600));
		assertEquals("3", model.getLvl().toString());
	}

	@Test
	void progressOnlyMovesForwardRestartAndReturn() throws Exception {
		// Progress 5 is already past level 1, so winning it must leave progres.txt at 5; with no
		// box handed over, Bonus.txt is unchanged.
		Level lvl = level("1", "5", "10 20 ");
		allIntoExit(lvl);
		assertEquals("5", read("progres.txt"));
		assertEquals("10 20 ", read("Bonus.txt"));
		click(button(model.getWinStage(), 1));
		// The screen is already the game screen, so the test also waits for a different Level
		// object to show that the reload has happened.
		assertTrue(until(() -> Controller.getInstance().getScreen() == Controller.getGameScreen() && model.getLvl() != lvl, 600));
		assertEquals("2", model.getLvl().toString());
		assertFalse(GameState.isLevelCompleted());
		allIntoExit(model.getLvl());
		click(button(model.getWinStage(), 3));
		assertSame(Controller.getContinueScreen(), screen());
	}

	@Test
	void nextAfterTheLastLevelShowsTheEnding() throws Exception {
		allIntoExit(level("15"));
		click(button(model.getWinStage(), 2));
		frames(30);
		assertSame(LoadingScreen.getInstance(), screen());
		assertEquals("16", LoadingScreen.getInstance().getLevelNum());
		key(Keys.ESCAPE);
		assertSame(Controller.getContinueScreen(), screen());
	}

	@Test
	void allHeroesDeadShowsDefeatWithRestartAndReturn() throws Exception {
		for (int round = 0; round < 2; round++) {
			Level lvl = level("1");
			run(() -> {
				for (Hero h : model.getTeamArr())
					h.setDelayDied(true);
				model.setDelayDie(true);
			});
			assertTrue(until(() -> GameState.isLevelDefeat(), 600), "the level is lost");
			assertSame(model.getDefeatStage(), gl(() -> Gdx.input.getInputProcessor()));
			// On the defeat stage, button 1 reloads the level and button 2 returns to level
			// select; the two rounds try one each.
			click(button(model.getDefeatStage(), round == 0 ? 1 : 2));
			if (round == 0) {
				assertTrue(until(() -> Controller.getInstance().getScreen() == Controller.getGameScreen() && model.getLvl() != lvl, 600));
				assertEquals("2", model.getLvl().toString());
				assertFalse(GameState.isLevelDefeat());
			} else
				assertSame(Controller.getContinueScreen(), screen());
		}
	}

	@Test
	void pauseResumeSoundRestartReturnAndTheAdBanner() throws Exception {
		List<String> log = new ArrayList<>();
		ApplicationLogger logger = Gdx.app.getApplicationLogger();
		// The replacement logger records every message, so the last entry shows what the ad banner
		// was told after loading and after pausing.
		run(() -> Gdx.app.setApplicationLogger(new com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationLogger() {
			@Override
			public void log(String tag, String message) {
				log.add(message);
			}
		}));
		Level lvl = level("1");
		assertEquals("banner hidden", log.get(log.size() - 1));
		// The pixel at (20, 20) is sampled before pausing and must change once the pause overlay
		// is drawn over it.
		int pad = pixel(20, 20);
		key(Keys.ESCAPE);
		assertNotEquals(pad, pixel(20, 20), "the overlay covers the control pad");
		assertEquals("banner shown", log.get(log.size() - 1));
		// The original logger is put back at once so later log calls do not land in this list.
		run(() -> Gdx.app.setApplicationLogger(logger));
		assertTrue(GameState.isGameStoped());
		Stage pause = model.getPauseStage();
		assertSame(pause, gl(() -> Gdx.input.getInputProcessor()));

		boolean music = GameState.isMusic();
		click(model.getBtnSound());
		assertEquals(music ? "0" : "1", read("Sound.txt"));
		click(model.getBtnSound());
		assertEquals(music ? "1" : "0", read("Sound.txt"));

		// Pause stage buttons: 1 reloads, 2 resumes and hands input back to InputHandler, 3
		// returns to level select; Escape reopens the pause before each.
		click(button(pause, 2));
		assertFalse(GameState.isGameStoped());
		assertSame(InputHandler.getInstance(), gl(() -> Gdx.input.getInputProcessor()));

		key(Keys.ESCAPE);
		click(button(pause, 1));
		assertTrue(until(() -> Controller.getInstance().getScreen() == Controller.getGameScreen() && model.getLvl() != lvl, 600));
		key(Keys.ESCAPE);
		click(button(pause, 3));
		assertSame(Controller.getContinueScreen(), screen());
	}

	@Test
	void bonusLevelFoldsTheTokensAndReturnsToLevelSelect() throws Exception {
		Level lvl = level("77", "16", "10 11 21 31 41 51 ");
		float x = lvl.getExit().getboxSprite().getX() + 1.5f, y = lvl.getExit().getboxSprite().getY() + 0.3f;
		put(lvl.getThief(), x, y);
		// The bonus level ends as soon as the thief alone is in the exit and goes straight back to
		// level select.
		assertTrue(until(() -> Controller.getInstance().getScreen() == Controller.getContinueScreen(), 60));
		assertEquals("10 b1 ", read("Bonus.txt"));
	}
}
