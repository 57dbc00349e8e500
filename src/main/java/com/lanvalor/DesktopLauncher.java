package com.lanvalor;

import java.util.Locale;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

//desktop start: hands Controller what the android launcher used to and opens the window
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Tricky Story");
		config.setWindowedMode(800, 480);
		config.setResizable(false);
		config.setForegroundFPS(60);
		new Lwjgl3Application(create(), config);
	}

	//the game with the ad banner stand-in and the system language as string 1
	public static Controller create() {
		Controller controller = Controller.getInstance();
		controller.setAdHandler(new AdBannerStub());
		controller.setDd(new DeviceDependent() {
			@Override
			public String getString(int ID) {
				return Locale.getDefault().getLanguage();
			}
		});
		return controller;
	}
}
