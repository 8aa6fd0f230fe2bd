// Stand-in for the legacy Google AdMob SDK's CustomEventBanner (com.google.ads): a banner that
// AdMob mediation loads by class name. No mediation runs here, so only tests call it.
package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;

public interface CustomEventBanner {
    void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label, String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest, Object customEventExtra);
    void destroy();
}
