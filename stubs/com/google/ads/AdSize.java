package com.google.ads;

/** Stand-in for the AdMob SDK's ad sizes, in dp. */
public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
