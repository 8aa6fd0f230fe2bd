/*
 * Runs BatmobiAds and BatmobiBanner as AdMob custom events with listeners that record each
 * callback. The main looper is idled after every request and show, so posted callbacks run before
 * the checks. The interstitial uses the com.google.android.gms listener and must report loaded,
 * opened, then closed. The banner uses the com.google.ads listener and must hand back a visible
 * view.
 */
package com.ixvotec.ad.admob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatmobiAdsTest {
    /**
     * Each callback adds a label here; JUnit makes a new instance per test, so the list starts
     * empty.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void interstitialLoadsAndShowsForAdMob() {
        BatmobiAds ad = new BatmobiAds();
        ad.requestInterstitialAd(RuntimeEnvironment.getApplication(), new CustomEventInterstitialListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailedToLoad(int errorCode) { events.add("failed " + errorCode); }
            @Override public void onAdOpened() { events.add("opened"); }
            @Override public void onAdClicked() { events.add("clicked"); }
            @Override public void onAdClosed() { events.add("closed"); }
            @Override public void onAdLeftApplication() { events.add("left"); }
        }, "p1|k1", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        ad.showInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "opened", "closed"), events);
    }

    @Test
    public void bannerHandsAdMobAVisibleView() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        new BatmobiBanner().requestBannerAd(new CustomEventBannerListener() {
            @Override public void onReceivedAd(View view) { events.add("received " + view.getVisibility()); }
            @Override public void onFailedToReceiveAd() { events.add("failed"); }
        }, activity, null, "", null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The label carries the visibility value, so a hidden or gone view fails with a different
        // number.
        assertEquals(Arrays.asList("received " + View.VISIBLE), events);
    }
}
