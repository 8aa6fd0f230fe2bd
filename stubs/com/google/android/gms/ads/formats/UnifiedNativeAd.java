// Stand-in for Google Mobile Ads' UnifiedNativeAd (pre-v20): the stand-in loader's ad, a test ad
// with a headline, body and call to action and no icon, images, price, store or rating.
package com.google.android.gms.ads.formats;

import java.util.Collections;
import java.util.List;

public class UnifiedNativeAd {
    public String getHeadline() { return "Test ad"; }
    public String getBody() { return "An ad shown by the ads stand-in."; }
    public String getCallToAction() { return "Open"; }
    public NativeAd.Image getIcon() { return null; }
    public List<NativeAd.Image> getImages() { return Collections.emptyList(); }
    public String getAdvertiser() { return null; }
    public String getPrice() { return null; }
    public String getStore() { return null; }
    public Double getStarRating() { return null; }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
