/*
 * Acts as an AdMob mediation custom event that serves banners through its own AdView. The
 * mediation layer calls requestBannerAd, which creates and configures the AdView on the first call
 * and reuses it on later calls. Each call copies the targeting from the mediation request into a
 * new AdRequest and loads it. The view's listener passes every ad event on to the mediation
 * listener and logs it, and on a load or a failure it also records a statistic. onPause, onResume
 * and onDestroy act on the view only once it exists.
 */
package com.beldano.taptapdash;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.rendalor.taptaprunner.Debug;
import com.rendalor.taptaprunner.Statistic;

public class AdxEventBanner implements CustomEventBanner
{

    public Animation scaleUpAnim;
    /**
     * Stays null until the first requestBannerAd, so each lifecycle method checks for null first.
     */
    public AdView adxView;

    public AdxEventBanner()
    {
        Debug.log("Adx event banner class created");
    }

    @Override
    public void onDestroy() {
        if (adxView != null) {
            adxView.destroy();
        }
    }

    @Override
    public void onPause() {
        if (adxView != null) {
            adxView.pause();
        }
    }

    @Override
    public void onResume() {
        if (adxView != null) {
            adxView.resume();
        }
    }

    @Override
    public void requestBannerAd(Context context, final CustomEventBannerListener listener, String serverParameter, AdSize size, MediationAdRequest mediationAdRequest, Bundle customEventExtra) {
        Debug.log("Request adx banner");
        // The view and its listener are built only once, so ad events keep going to the listener
        // passed on the first call.
        if( adxView == null )
        {
            adxView = new AdView( context );
            adxView.setAdSize( size );
            adxView.setAdUnitId( serverParameter );

            adxView.setAdListener( new AdListener()
            {
                @Override
                public void onAdLoaded() {
                    // Passes the loaded view itself to the mediation layer so it can be shown.
                    listener.onAdLoaded( adxView );
                    Debug.log("Adx banner loaded");
                    // Any exception from the statistics call is caught and dropped, so the load
                    // has already been reported and logging continues.
                    try
                    {
                        Statistic.insctance.adxBannerLoaded();
                    } catch (Exception e){}
                }

                @Override
                public void onAdClosed() {
                    listener.onAdClosed();
                    Debug.log("Adx banner closed");
                }

                @Override
                public void onAdFailedToLoad(int error) {
                    listener.onAdFailedToLoad( error );
                    Debug.log("Adx banner failed to load: " + error);
                    try
                    {
                        Statistic.insctance.adxBannerLoadFailed();
                    } catch (Exception e){}
                }

                @Override
                public void onAdLeftApplication() {
                    listener.onAdLeftApplication();
                    Debug.log("Adx banner left application");
                }

                @Override
                public void onAdOpened() {
                    listener.onAdOpened();
                    Debug.log("Adx banner opened");
                }
            } );

        }

        // Copies birthday, gender, location and the families flag from the mediation request so
        // the AdView's request targets the same audience.
        AdRequest.Builder adxRequestBuilder = new AdRequest.Builder()
                .setBirthday( mediationAdRequest.getBirthday() )
                .setGender( mediationAdRequest.getGender() )
                .setLocation( mediationAdRequest.getLocation() )
                .setIsDesignedForFamilies( mediationAdRequest.isDesignedForFamilies() );

        // The keyword set can be null, and then no keywords are added.
        if( mediationAdRequest.getKeywords() != null )
        {
            for( String k : mediationAdRequest.getKeywords() )
            {
                adxRequestBuilder.addKeyword( k );
            }
        }

        AdRequest adxRequest = adxRequestBuilder.build();

        // Runs on every call, so a reused view loads again with the newest request.
        adxView.loadAd( adxRequest );
    }

}
