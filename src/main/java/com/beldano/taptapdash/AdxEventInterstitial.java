/*
 * Acts as an AdMob mediation custom event that serves interstitials through its own
 * InterstitialAd. The mediation layer first calls requestInterstitialAd, which creates the ad and
 * its listener only if none exists, copies targeting from the mediation request into a new
 * AdRequest and loads it. The listener passes every ad event on to the mediation listener, logs
 * it, and counts loads and failures. The mediation layer calls showInterstitial afterwards to
 * display the loaded ad. onDestroy drops the ad, and the next request then builds a new one.
 */
package com.beldano.taptapdash;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.rendalor.taptaprunner.Debug;
import com.rendalor.taptaprunner.Statistic;

public class AdxEventInterstitial implements CustomEventInterstitial {

    /**
     * Null before the first request and after onDestroy, and showInterstitial checks this.
     */
    public InterstitialAd interstitial = null;

    public AdxEventInterstitial()
    {
        Debug.log("Adx event interstitial class created");
    }

    /**
     * Pause and resume have nothing to do, because the interstitial has no view to pause.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // Only clears the reference, so the next requestInterstitialAd builds a new ad and
        // listener bound to that call's listener.
        interstitial = null;
    }

    @Override
    public void requestInterstitialAd(Context context, final CustomEventInterstitialListener listener, String serverParameter, MediationAdRequest mediationAdRequest, Bundle customEventExtra) {
        if( interstitial == null )
        {
            interstitial = new InterstitialAd( context );
            interstitial.setAdUnitId( serverParameter );

            interstitial.setAdListener( new AdListener()
            {
                @Override
                public void onAdLoaded() {
                    listener.onAdLoaded();
                    Debug.log("Adx interstitial loaded");
                    try
                    {
                        // Uses the same banner counters as the banner event, so interstitial loads
                        // and failures are added to those totals.
                        Statistic.insctance.adxBannerLoaded();
                    } catch (Exception e){}
                }

                @Override
                public void onAdClosed() {
                    listener.onAdClosed();
                    Debug.log("Adx interstitial closed");
                }

                @Override
                public void onAdFailedToLoad(int error) {
                    listener.onAdFailedToLoad( error );
                    Debug.log("Adx interstitial failed to load: " + error);
                    try
                    {
                        Statistic.insctance.adxBannerLoadFailed();
                    } catch (Exception e){}
                }

                @Override
                public void onAdLeftApplication() {
                    listener.onAdLeftApplication();
                    Debug.log("Adx interstitial left application");
                }

                @Override
                public void onAdOpened() {
                    listener.onAdOpened();
                    Debug.log("Adx interstitial opened");
                }
            } );
        }

        AdRequest.Builder adxRequestBuilder = new AdRequest.Builder()
                .setBirthday( mediationAdRequest.getBirthday() )
                .setGender( mediationAdRequest.getGender() )
                .setLocation( mediationAdRequest.getLocation() )
                .setIsDesignedForFamilies( mediationAdRequest.isDesignedForFamilies() );

        if( mediationAdRequest.getKeywords() != null )
        {
            for( String k : mediationAdRequest.getKeywords() )
            {
                adxRequestBuilder.addKeyword( k );
            }
        }

        AdRequest adxRequest = adxRequestBuilder.build();

        // Runs on every call, so a reused ad loads again with the newest request.
        interstitial.loadAd( adxRequest );
    }

    @Override
    public void showInterstitial() {
        // Does nothing before the first request or after onDestroy.
        if( interstitial != null )
        {
            interstitial.show();
        }
    }
}
