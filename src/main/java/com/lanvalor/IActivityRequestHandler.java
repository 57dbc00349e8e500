package com.lanvalor;

//interface, which is implemented in android
//controlling banner visibility
public interface IActivityRequestHandler {

	/**
	 * Passing true asks to show the banner, false to hide it.
	 */
	public void showAdMob(final boolean show);

	public void destroyAd();
	
}
