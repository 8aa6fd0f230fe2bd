// Stand-in for Google Mobile Ads' NativeMediationAdRequest (pre-v20): a custom native event's request.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.formats.NativeAdOptions;

public interface NativeMediationAdRequest extends MediationAdRequest {
    NativeAdOptions getNativeAdOptions();
}
