// Stand-in for the AdMob banner size; only BANNER is used, and AdView ignores it.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
