// Stand-in for Google Mobile Ads' CustomEventNativeListener (pre-v20).
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

public interface CustomEventNativeListener {
    void onAdLoaded(UnifiedNativeAdMapper mapper);
    void onAdFailedToLoad(int errorCode);
}
