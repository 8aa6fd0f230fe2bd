// Stand-in for Google Mobile Ads' CustomEventNative (pre-v20): a native ad that mediation loads
// by class name. No mediation runs here, so nothing calls it.
package com.google.android.gms.ads.mediation.customevent;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.NativeMediationAdRequest;

public interface CustomEventNative {
    void requestNativeAd(Context context, CustomEventNativeListener listener, String serverParameter, NativeMediationAdRequest mediationAdRequest, Bundle customEventExtras);
    void onDestroy();
    void onPause();
    void onResume();
}
