// Stand-in for Google Mobile Ads' CustomEventBanner (pre-v20): a banner that mediation loads by
// class name. No mediation runs here, so nothing calls it.
package com.google.android.gms.ads.mediation.customevent;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;

public interface CustomEventBanner {
    void requestBannerAd(Context context, CustomEventBannerListener listener, String serverParameter, AdSize size, MediationAdRequest mediationAdRequest, Bundle customEventExtras);
    void onDestroy();
    void onPause();
    void onResume();
}
