// Stand-in for Google Mobile Ads' AdListener (pre-v20): the callbacks of a banner, an
// interstitial or a native ad loader; the stand-in ads call them as a network would.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdOpened() {}
    public void onAdClosed() {}
    public void onAdLeftApplication() {}
}
