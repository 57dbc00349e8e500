// Stand-in for the ad banner service of the mobile launcher: it shows and hides nothing and only
// logs each call, so the game's code runs unchanged on the desktop.
package com.lanvalor;

import com.badlogic.gdx.Gdx;

public class AdBannerStub implements IActivityRequestHandler {
	@Override
	public void showAdMob(boolean show) {
		Gdx.app.log("AdBanner", show ? "banner shown" : "banner hidden");
	}

	@Override
	public void destroyAd() {
		Gdx.app.log("AdBanner", "banner destroyed");
	}
}
