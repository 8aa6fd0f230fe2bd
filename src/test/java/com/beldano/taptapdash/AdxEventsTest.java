/*
 * Loads the three AdMob custom event classes by name and hands each a launcher started by
 * LauncherTest, a listener proxy and a request proxy. It then runs the posted work with loop() and
 * checks which listener methods were called, and in what order. Every listener proxy writes into
 * the shared answers list, so each test reads the whole call sequence its request caused.
 */
package com.beldano.taptapdash;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.NativeMediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The AdMob custom events, loaded by class name, answering a mediation request. */
public class AdxEventsTest extends LauncherTest {
    /**
     * Names of the listener methods called, in call order. JUnit makes a new test instance for
     * each test, so the list starts empty every time.
     */
    private final List<String> answers = new ArrayList<>();

    /** A request with no targeting, or a listener that records what it is told. */
    @SuppressWarnings("unchecked")
    private <T> T of(Class<T> type) {
        // One handler serves both kinds of proxy. Only types whose simple name ends in "Listener"
        // record calls, so calls on the request proxy leave no trace.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (type.getSimpleName().endsWith("Listener")) answers.add(method.getName());
            // A proxy method with a primitive int or boolean return type must get a value, because
            // a null returned for it fails on unboxing. Every other return type gets null.
            return method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null;
        });
    }

    private Object create(String name) throws Exception {
        // getConstructor finds only a public constructor with no arguments, so the test also fails
        // if the class has no such constructor.
        return Class.forName("com.beldano.taptapdash." + name).getConstructor().newInstance();
    }

    @Test
    public void bannerEventLoadsItsAd() throws Exception {
        ((AdxEventBanner) create("AdxEventBanner")).requestBannerAd(launcher, of(CustomEventBannerListener.class), "unit", AdSize.SMART_BANNER, of(MediationAdRequest.class), new Bundle());
        loop();
        assertEquals("[onAdLoaded]", answers.toString());
    }

    @Test
    public void interstitialEventLoadsAndShows() throws Exception {
        AdxEventInterstitial event = (AdxEventInterstitial) create("AdxEventInterstitial");
        event.requestInterstitialAd(launcher, of(CustomEventInterstitialListener.class), "unit", of(MediationAdRequest.class), new Bundle());
        loop();
        // The interstitial is shown only after its load has been run by loop(). The expected
        // sequence is loaded, then opened, then closed.
        event.showInterstitial();
        loop();
        assertEquals("[onAdLoaded, onAdOpened, onAdClosed]", answers.toString());
    }

    @Test
    public void nativeEventAnswersWithAMapper() throws Exception {
        ((AdxEventNative) create("AdxEventNative")).requestNativeAd(launcher, of(CustomEventNativeListener.class), "unit", of(NativeMediationAdRequest.class), new Bundle());
        loop();
        assertEquals("[onAdLoaded]", answers.toString());
    }
}
