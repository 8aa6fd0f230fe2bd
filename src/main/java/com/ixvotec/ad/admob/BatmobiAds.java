/*
 * Adapts the Mnt SDK interstitial to the Google Mobile Ads custom-event interstitial interface.
 * requestInterstitialAd reads a placement id and an app key from the server parameter, initialises
 * MntLib and sets its consent from GDPRController. It then calls loadAd, which builds and loads a
 * 320x480 interstitial request. The listener built in loadAd stores the loaded MntInterstitial in
 * interstitialAd and forwards load, failure, open, click and close events to the listener saved in
 * mCustomEventListener. showInterstitial and onDestroy act on interstitialAd only once it has been
 * set.
 */
package com.ixvotec.ad.admob;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ixvotec.policy.gdpr.GDPRController;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.mnt.AdError;
import com.mnt.IAdListener;
import com.mnt.MntAdType;
import com.mnt.MntBuild;
import com.mnt.MntInterstitial;
import com.mnt.MntLib;

public class BatmobiAds implements CustomEventInterstitial {
    private static String TAG = "admob_batmobi";

    /**
     * These are defaults, replaced only by a server parameter of exactly two pipe-separated parts;
     * as instance fields, each adapter instance keeps the values from its own last request.
     */
    private String BATMOBI_AD_INTERSTITIAL_PLACEMENTID = "YOUR_BATMOBI_INTERSTITIAL_PLACEMENT_ID";
    private String BATMOBI_APPKEY = "YOUR_BATMOBI_APP_KEY";

    private MntInterstitial interstitialAd;
    private CustomEventInterstitialListener mCustomEventListener = null;

    @Override
    public void requestInterstitialAd(Context context,
                                      CustomEventInterstitialListener customEventInterstitialListener,
                                      String serverParameter, final MediationAdRequest mediationAdRequest, Bundle bundle) {
        Log.d(TAG, "requestInterstitialAd");
        // Saved before loading because every callback in loadAd's listener reports through this
        // field.
        mCustomEventListener = customEventInterstitialListener;
        if (!TextUtils.isEmpty(serverParameter)) {
            // Server parameter format: "placementId|appKey"
            String tmp[] = serverParameter.split("\\|");
            if (tmp.length == 2) {
                BATMOBI_AD_INTERSTITIAL_PLACEMENTID = tmp[0];
                BATMOBI_APPKEY = tmp[1];
            }
        }

        // Init runs with the resolved key before consent is set and before loadAd, and receives
        // the application context rather than the caller's context.
        MntLib.init(context.getApplicationContext(), BATMOBI_APPKEY);
        // Consent is granted only when GDPRController reports agreement and is revoked otherwise;
        // no country check is made here.
        if (GDPRController.checkIfGDPRAgreedAdStayInformed(context)) {
            MntLib.grantConsent(context.getApplicationContext());
        } else {
            MntLib.revokeConsent(context.getApplicationContext());
        }
        loadAd(context);
    }

    @Override
    public void showInterstitial() {
        Log.d(TAG, "showInterstitial");
        // Shows only an ad that has finished loading; otherwise the call just logs, and no
        // listener event is raised.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            Log.d(TAG, "showInterstitial   not load");
        }
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.onDestory();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    private void loadAd(final Context context) {
        MntBuild mb = new MntBuild.Builder(context.getApplicationContext(), BATMOBI_AD_INTERSTITIAL_PLACEMENTID, MntAdType.INTERSTITIAL_320X480.getType(),
                new IAdListener() {
                    @Override
                    public void onAdLoadFinish(Object obj) {
                        Log.d(TAG, "onAdLoadFinish()");
                        // A null result is reported to the mediation layer as failure code 0.
                        if (obj == null) {
                            mCustomEventListener.onAdFailedToLoad(0);
                            return;
                        }

                        // Only an MntInterstitial result is kept and reported as loaded; a
                        // non-null result of any other type produces no callback.
                        if (obj instanceof MntInterstitial) {
                            interstitialAd = (MntInterstitial) obj;
                            mCustomEventListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdError(AdError error) {
                        Log.d(TAG, "onAdError   erorCode:" + error.getErrorCode() + " msg:" + error.getMsg());
                        // The SDK's own error code is passed through unchanged as the mediation
                        // failure code.
                        mCustomEventListener.onAdFailedToLoad(error.getErrorCode());
                    }

                    @Override
                    public void onAdShowed() {
                        Log.d(TAG, "onAdShowed()");
                        mCustomEventListener.onAdOpened();
                    }

                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "onAdClicked()");
                        mCustomEventListener.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        Log.d(TAG, "onAdClosed()");
                        mCustomEventListener.onAdClosed();
                    }

                }).build();
        MntLib.load(mb);
        Log.d(TAG, "MntLib.load()");

    }
}
