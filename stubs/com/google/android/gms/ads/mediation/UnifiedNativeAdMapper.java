// Stand-in for Google Mobile Ads' UnifiedNativeAdMapper (pre-v20): what a custom native event
// hands to mediation, the ad's parts and who records clicks and impressions.
package com.google.android.gms.ads.mediation;

import android.view.View;

import com.google.android.gms.ads.formats.NativeAd;

import java.util.List;
import java.util.Map;

public class UnifiedNativeAdMapper {
    private String advertiser, headline, body, callToAction, price, store;
    private NativeAd.Image icon;
    private List<NativeAd.Image> images;
    private Double starRating;
    private boolean overrideClickHandling, overrideImpressionRecording;

    public String getAdvertiser() { return advertiser; }
    public void setAdvertiser(String value) { advertiser = value; }
    public String getHeadline() { return headline; }
    public void setHeadline(String value) { headline = value; }
    public String getBody() { return body; }
    public void setBody(String value) { body = value; }
    public String getCallToAction() { return callToAction; }
    public void setCallToAction(String value) { callToAction = value; }
    public String getPrice() { return price; }
    public void setPrice(String value) { price = value; }
    public String getStore() { return store; }
    public void setStore(String value) { store = value; }
    public NativeAd.Image getIcon() { return icon; }
    public void setIcon(NativeAd.Image value) { icon = value; }
    public List<NativeAd.Image> getImages() { return images; }
    public void setImages(List<NativeAd.Image> value) { images = value; }
    public Double getStarRating() { return starRating; }
    public void setStarRating(Double value) { starRating = value; }
    public boolean getOverrideClickHandling() { return overrideClickHandling; }
    public void setOverrideClickHandling(boolean value) { overrideClickHandling = value; }
    public boolean getOverrideImpressionRecording() { return overrideImpressionRecording; }
    public void setOverrideImpressionRecording(boolean value) { overrideImpressionRecording = value; }

    public void trackViews(View containerView, Map<String, View> clickableAssetViews, Map<String, View> nonClickableAssetViews) {
    }
}
