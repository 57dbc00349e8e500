/*
 * Keeps global game flags in static fields: paused, level won, level lost and music on. Changing
 * the paused flag also passes the same true or false to the controller's ad handler through
 * showAdMob.
 */
package com.brilador;

import com.lanvalor.Controller;

public class GameState {

	/**
	 * Created lazily by the first getInstance call. Every flag is static, so the instance carries
	 * no state of its own and the static setters work without it.
	 */
	private static GameState instance = null;
	public static boolean gameStoped = false;
	public static boolean levelCompleted = false;
	public static boolean LevelDefeat = false;
	public static boolean Music = true;

	public static GameState getInstance() {
		if (instance == null) {
			instance = new GameState();
		}
		return instance;
	}

	public static boolean isGameStoped() {
		return gameStoped;
	}

	public static void setGameStoped(boolean gameStoped) {

		GameState.gameStoped = gameStoped;
		if (gameStoped)
			Controller.getInstance().getAdHandler().showAdMob(true);
		else
			Controller.getInstance().getAdHandler().showAdMob(false);

	}

	public static boolean isLevelCompleted() {
		return levelCompleted;
	}

	public static void setLevelCompleted(boolean levelCompleted) {
		GameState.levelCompleted = levelCompleted;
	}

	public static boolean isLevelDefeat() {
		return LevelDefeat;
	}

	public static void setLevelDefeat(boolean levelDefeat) {
		LevelDefeat = levelDefeat;
	}

	public static boolean isMusic() {
		return Music;
	}

	public static void setMusic(boolean music) {
		Music = music;
	}

}
