// Stand-in for the ad SDK's AdSize (com.google.ads): only the banner size the app asks for.
package com.google.ads;

public final class AdSize {
	/** A full-width banner, 50 dp high. */
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
