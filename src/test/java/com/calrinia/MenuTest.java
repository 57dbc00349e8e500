/*
 * Checks the main menu on the running game: the screens shown at startup, the sound toggle and its
 * Sound.txt file, the info view, quitting on Escape and the choice of text language.
 */
package com.calrinia;

import static com.lanvalor.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;
import com.brilador.GameState;
import com.lanvalor.Controller;
import com.lanvalor.GameHarness;

class MenuTest {
	@BeforeAll
	static void startGame() throws Exception {
		start();
	}

	@Test
	void startShowsLogoWhileLoadingThenMenu() throws Exception {
		assertInstanceOf(LogoScreen.class, GameHarness.firstScreen);
		assertSame(MenuScreen.getInstance(), GameHarness.screenAfterLoading);
	}

	@Test
	void menuStartSoundInfoAndBack() throws Exception {
		run(() -> Controller.getInstance().setScreen(MenuScreen.getInstance()));
		MenuScreen menu = MenuScreen.getInstance();
		boolean music = GameState.isMusic();
		// Each click flips the music flag and writes the new state as "1" or "0", so two clicks
		// restore both the flag and the file.
		click(menu.btnSound);
		assertEquals(!music, GameState.isMusic());
		assertEquals(music ? "0" : "1", read("Sound.txt"));
		click(menu.btnSound);
		assertEquals(music, GameState.isMusic());
		assertEquals(music ? "1" : "0", read("Sound.txt"));

		click(menu.btnInfo);
		assertTrue(gl(() -> menu.lblInfo.getStage() != null));
		key(Keys.ESCAPE);
		assertTrue(gl(() -> menu.btnStart.getStage() != null));

		click(menu.btnStart);
		assertSame(ContinueScreen.getInstance(), screen());
	}

	@Test
	@SuppressWarnings("removal")
	void escapeOnTheMainViewQuits() throws Exception {
		run(() -> Controller.getInstance().setScreen(MenuScreen.getInstance()));
		// The security manager allows every permission except exit, so the exit that Escape
		// requests becomes a SecurityException carrying its status, which gl rethrows on this
		// thread.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			assertEquals("exit 0", assertThrows(SecurityException.class, () -> key(Keys.ESCAPE)).getMessage());
		} finally {
			// Removing the manager lets later tests and the JVM exit normally.
			System.setSecurityManager(null);
		}
	}

	@Test
	void russianSystemLanguageGivesRussianTexts() throws Exception {
		Locale before = Locale.getDefault();
		// The locale is changed before the menu is shown again, because its texts are checked
		// after showing; restoring it and showing the menu once more must bring the English text
		// back.
		Locale.setDefault(new Locale("ru"));
		try {
			run(() -> Controller.getInstance().setScreen(MenuScreen.getInstance()));
			assertTrue(gl(() -> MenuScreen.getInstance().lblInfo.getText().toString()).contains("Разработчик"));
		} finally {
			Locale.setDefault(before);
		}
		run(() -> Controller.getInstance().setScreen(MenuScreen.getInstance()));
		assertTrue(gl(() -> MenuScreen.getInstance().lblInfo.getText().toString()).contains("Game Designer"));
	}
}
