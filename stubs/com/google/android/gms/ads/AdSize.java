// Stand-in for the Google Mobile Ads SDK's AdSize (an ad service, not rebuilt here).
package com.google.android.gms.ads;

public final class AdSize {

	/**
	 * Unlike the SDK's constant, this one holds no width or height.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
}
