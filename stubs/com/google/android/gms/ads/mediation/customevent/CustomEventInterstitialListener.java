// Stand-in for Google Mobile Ads' CustomEventInterstitialListener (pre-v20); onAdClicked is
// called by com.ixvotec.ad.admob.BatmobiAds.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventInterstitialListener {
    void onAdLoaded();
    void onAdFailedToLoad(int errorCode);
    void onAdOpened();
    void onAdClicked();
    void onAdClosed();
    void onAdLeftApplication();
}
