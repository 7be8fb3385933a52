// Stand-in for the Google Mobile Ads SDK's InterstitialAd (an ad service, not rebuilt here):
// Video_List only declares a field of this type.
package com.google.android.gms.ads;

public final class InterstitialAd {
}
