/*
 * Drives the level select screen through the shared game harness: each test writes the progress
 * and bonus files, shows the screen, then checks button styles, clicks and the screen that
 * follows.
 */
package com.calrinia;

import static com.lanvalor.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.lanvalor.Controller;
import com.lanvalor.Model;

class LevelSelectTest {
	static ContinueScreen cs;

	@BeforeAll
	static void startGame() throws Exception {
		start();
		cs = ContinueScreen.getInstance();
	}

	// opens level select on fresh buttons with the given files
	private static void open(String progres, String bonus) throws Exception {
		files(progres, bonus, "1");
		// Every listed button is set to styleLock before the screen is shown, so each style
		// asserted afterwards was chosen on this visit and not left over from an earlier open.
		run(() -> {
			for (TextButton b : new TextButton[] { cs.btnLevel2, cs.btnLevel3, cs.btnLevel4, cs.btnLevel6, cs.btnBonus1, cs.btnBonus2 })
				b.setStyle(cs.styleLock);
			Controller.getInstance().setScreen(cs);
		});
	}

	@Test
	void unlockedButtonFadesAndOpensItsLevelLockedDoesNothing() throws Exception {
		open("3", "10 21 ");
		assertSame(cs.style1_1, cs.btnLevel2.getStyle());
		assertSame(cs.style1_0, cs.btnLevel3.getStyle());
		assertSame(cs.styleLock, cs.btnLevel4.getStyle());

		click(cs.btnLevel4);
		// Ninety frames give a locked button time to start a change; the screen must still be the
		// level select.
		frames(90);
		assertSame(cs, screen());

		click(cs.btnLevel3);
		// Loading may take many frames, so the wait allows up to 600; btnLevel3 leads to the level
		// whose number reads 4.
		assertTrue(until(() -> Controller.getInstance().getScreen() == Controller.getGameScreen(), 600));
		assertEquals("4", Model.getInstance().getLvl().toString());
	}

	@Test
	void exitAndEscapeReturnToMenu() throws Exception {
		open("1", "10 ");
		com.badlogic.gdx.graphics.g2d.SpriteBatch batch = cs.spriteBatch;
		click(cs.btnExit);
		assertSame(MenuScreen.getInstance(), screen());
		open("1", "10 ");
		assertSame(batch, cs.spriteBatch, "a visit makes no new batch");
		key(Keys.ESCAPE);
		assertSame(MenuScreen.getInstance(), screen());
	}

	@Test
	void fiveCargoTokensOfARowUnlockTheBonusLevel() throws Exception {
		open("6", "10 11 21 31 41 ");
		assertSame(cs.styleLock, cs.btnBonus1.getStyle());
		open("6", "10 11 21 31 41 51 ");
		assertSame(cs.styleBon1_0, cs.btnBonus1.getStyle());
		open("11", "10 b1 61 71 81 91 101 ");
		assertSame(cs.styleBon1_1, cs.btnBonus1.getStyle());
		assertSame(cs.styleBon2_0, cs.btnBonus2.getStyle());
		assertSame(cs.style2_1, cs.btnLevel6.getStyle());
	}
}
