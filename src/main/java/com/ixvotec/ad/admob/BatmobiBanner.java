/*
 * Adapts the Mnt SDK 320x50 banner to the older Google Mobile Ads custom-event banner interface.
 * requestBannerAd sets consent, initialises MntLib with a fixed app key, and loads a banner whose
 * listener hands the loaded view to the mediation listener or reports a failure. The server
 * parameter, label and ad size passed in are not read.
 */
package com.ixvotec.ad.admob;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.ixvotec.policy.gdpr.GDPRController;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.mnt.AdError;
import com.mnt.IAdListener;
import com.mnt.MntAdType;
import com.mnt.MntBanner;
import com.mnt.MntBuild;
import com.mnt.MntLib;

public class BatmobiBanner implements CustomEventBanner {
    /**
     * Static, so every instance shares the same key and placement id; nothing in this class
     * changes them.
     */
    private static String BATMOBI_APPKEY = "YOUR_BATMOBI_APP_KEY";
    private static String BATMOBI_AD_BANNER_PLACEMENTID = "YOUR_BATMOBI_BANNER_PLACEMENT_ID";

    private MntBanner bannerAd;

    @Override
    public void requestBannerAd(final CustomEventBannerListener customEventBannerListener,
                                final Activity activity,
                                String serverParameter, String serverLabel, AdSize adSize,
                                MediationAdRequest mediationAdRequest, Object o) {
        Log.e("ad", "batmobi  banner requestBannerAd");

        // Consent follows the stored agreement only in countries that GDPRController treats as
        // enforced; elsewhere it is always granted.
        if (GDPRController.checkIsGDPREnforcedCountry(activity)) {
            if (GDPRController.checkIfGDPRAgreedAdStayInformed(activity)) {
                MntLib.grantConsent(activity.getApplication());
            } else {
                MntLib.revokeConsent(activity.getApplication());
            }
        } else {
            MntLib.grantConsent(activity.getApplication());
        }
        // Unlike the interstitial adapter, this class sets consent before init.
        MntLib.init(activity.getApplication(), BATMOBI_APPKEY);
        MntBuild build = new MntBuild.Builder(activity.getApplicationContext(), BATMOBI_AD_BANNER_PLACEMENTID, MntAdType.Banner.BANNER_320X50.getType(), new IAdListener() {
            @Override
            public void onAdLoadFinish(Object obj) {
                Log.e("ad", "batmobi  banner onAdLoadFinish");
                if (obj instanceof MntBanner) {
                    bannerAd = (MntBanner) obj;
                    // The MntBanner is kept in bannerAd, and its view is made visible before it is
                    // handed to the mediation listener.
                    bannerAd.getView().setVisibility(View.VISIBLE);
                    customEventBannerListener.onReceivedAd(bannerAd.getView());
                }
            }

            @Override
            public void onAdError(AdError error) {
                // Error details are dropped here, and the click, close and show events below are
                // not forwarded.
                customEventBannerListener.onFailedToReceiveAd();
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdShowed() {
            }
        }).build();
        MntLib.load(build);

    }

    @Override
    public void destroy() {

    }
}
