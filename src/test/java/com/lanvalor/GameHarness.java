package com.lanvalor;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Runs the game once per test JVM through the desktop launcher and lets tests act on the render
 * thread, as a player's input would.
 */
public class GameHarness {
	public static Screen firstScreen, screenAfterLoading;
	private static boolean started;

	/** Starts the game with fresh local files (if not yet running) and waits for the menu. */
	public static synchronized void start() throws Exception {
		if (started)
			return;
		started = true;
		for (String f : new String[] { "progres.txt", "Bonus.txt", "Sound.txt" })
			new java.io.File(f).delete();
		Thread t = new Thread(() -> DesktopLauncher.main(new String[0]), "game");
		t.setDaemon(true);
		t.start();
		long end = System.currentTimeMillis() + 60000;
		while (Gdx.app == null || Controller.getInstance().getScreen() == null)
			waitUntil(end);
		firstScreen = Controller.getInstance().getScreen();
		while (Controller.getMenuScreen() == null || Controller.getInstance().getScreen() != Controller.getMenuScreen())
			waitUntil(end);
		screenAfterLoading = Controller.getInstance().getScreen();
		frames(2);
	}

	private static void waitUntil(long end) throws InterruptedException {
		if (System.currentTimeMillis() > end)
			throw new AssertionError("the game did not start");
		Thread.sleep(10);
	}

	/** Runs the call on the render thread and returns its result. */
	public static <T> T gl(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Throwable> error = new AtomicReference<>();
		CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				result.set(call.call());
			} catch (Throwable e) {
				error.set(e);
			}
			done.countDown();
		});
		if (!done.await(60, TimeUnit.SECONDS))
			throw new AssertionError("render thread did not answer");
		if (error.get() instanceof Exception)
			throw (Exception) error.get();
		if (error.get() != null)
			throw new RuntimeException(error.get());
		return result.get();
	}

	public static void run(Runnable r) throws Exception {
		gl(() -> {
			r.run();
			return null;
		});
	}

	/** Lets n frames pass. */
	public static void frames(int n) throws Exception {
		for (int i = 0; i < n; i++)
			run(() -> {
			});
	}

	/** Lets frames pass until the condition holds on the render thread, at most max frames. */
	public static boolean until(Callable<Boolean> cond, int max) throws Exception {
		for (int i = 0; i < max; i++)
			if (gl(cond))
				return true;
		return false;
	}

	public static Screen screen() throws Exception {
		return gl(() -> Controller.getInstance().getScreen());
	}

	public static void key(int keycode) throws Exception {
		run(() -> {
			Gdx.input.getInputProcessor().keyDown(keycode);
			Gdx.input.getInputProcessor().keyUp(keycode);
		});
	}

	/** Touches and releases the screen at the actor's centre through the current input processor. */
	public static void click(Actor actor) throws Exception {
		run(() -> {
			Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
			actor.getStage().stageToScreenCoordinates(p);
			Gdx.input.getInputProcessor().touchDown((int) p.x, (int) p.y, 0, 0);
			Gdx.input.getInputProcessor().touchUp((int) p.x, (int) p.y, 0, 0);
		});
	}

	/** Opens the level as the level select does (progress 16 so every asset group loads), skips its opening dialogs. */
	public static com.brilador.Level level(String num) throws Exception {
		return level(num, "16", "10 ");
	}

	public static com.brilador.Level level(String num, String progres, String bonus) throws Exception {
		files(progres, bonus, "1");
		run(() -> {
			com.calrinia.LoadingScreen.getInstance().setLevelNum(num);
			Controller.getInstance().setScreen(com.calrinia.LoadingScreen.getInstance());
		});
		if (!until(() -> Controller.getInstance().getScreen() == Controller.getGameScreen(), 600))
			throw new AssertionError("level " + num + " did not open");
		skipDialogs();
		return Model.getInstance().getLvl();
	}

	/** Advances any dialog or message that stops the game, as a key release does. */
	public static void skipDialogs() throws Exception {
		for (int i = 0; i < 40 && gl(() -> com.brilador.GameState.isGameStoped()); i++)
			run(() -> InputHandler.getInstance().keyUp(com.badlogic.gdx.Input.Keys.SPACE));
	}

	/** Moves a two-body character (torso over wheel) so its wheel stands at x, y, at rest. */
	public static void put(com.badlogic.gdx.physics.box2d.Body torso, com.badlogic.gdx.physics.box2d.Body wheel, float x, float y) throws Exception {
		run(() -> {
			float dx = torso.getPosition().x - wheel.getPosition().x, dy = torso.getPosition().y - wheel.getPosition().y;
			wheel.setTransform(x, y, 0);
			torso.setTransform(x + dx, y + dy, 0);
			wheel.setLinearVelocity(0, 0);
			torso.setLinearVelocity(0, 0);
			wheel.setAwake(true);
			torso.setAwake(true);
		});
	}

	public static void put(com.zentanix.Hero hero, float x, float y) throws Exception {
		put(hero.getBody(), hero.getDownBody(), x, y);
	}

	/** Touches the screen where the world point is drawn, through the game's input processor. */
	public static void touchWorld(float x, float y) throws Exception {
		run(() -> {
			com.badlogic.gdx.math.Vector3 p = Model.getInstance().getCamera().project(new com.badlogic.gdx.math.Vector3(x, y, 0));
			int sx = (int) p.x, sy = Gdx.graphics.getHeight() - (int) p.y;
			Gdx.input.getInputProcessor().touchDown(sx, sy, 0, 0);
			Gdx.input.getInputProcessor().touchUp(sx, sy, 0, 0);
		});
	}

	/** Holds a key down for n frames. */
	public static void hold(int keycode, int n) throws Exception {
		run(() -> Gdx.input.getInputProcessor().keyDown(keycode));
		frames(n);
		run(() -> Gdx.input.getInputProcessor().keyUp(keycode));
	}

	/** Writes the three local files the game keeps. */
	public static void files(String progres, String bonus, String sound) {
		Gdx.files.local("progres.txt").writeString(progres, false);
		Gdx.files.local("Bonus.txt").writeString(bonus, false);
		Gdx.files.local("Sound.txt").writeString(sound, false);
	}

	public static String read(String file) {
		return Gdx.files.local(file).readString();
	}
}
