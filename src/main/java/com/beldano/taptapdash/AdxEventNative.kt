/*
 * Serves native ads as a mediation custom event by loading a Google unified native ad and handing
 * it back to the mediation listener. requestNativeAd builds an AdRequest carrying any test devices
 * and privacy extras. It then configures an AdLoader for the given ad unit that uses
 * AdMobMediation.activity rather than the passed context. A loaded ad is wrapped in Mapper and
 * reported through the listener, and a load failure forwards its error code. Mapper copies the
 * ad's assets and binds the original ad to the shown view when views are tracked.
 */
package com.beldano.taptapdash

import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.gms.ads.mediation.NativeMediationAdRequest
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.ads.mediation.customevent.CustomEventNative
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener
import com.rendalor.taptaprunner.PrivacyController

class AdxEventNative : CustomEventNative {
    override fun requestNativeAd(
        context: Context,
        listener: CustomEventNativeListener,
        adUnitId: String,
        nativeMediationAdRequest: NativeMediationAdRequest,
        bundle: Bundle?
    ) {
        log("requestNativeAd")

        var builder: AdRequest.Builder = AdRequest.Builder()

        val testDevices: Array<String> = AdMobMediation.TEST_DEVICES
        if (testDevices.isNotEmpty()) {
            for (deviceId in testDevices) {
                builder.addTestDevice(deviceId)
            }
        }

        // Privacy extras are added only when a controller instance exists, and it is cast to
        // PrivacyControllerAndroid before the "n" tag is registered.
        val controller: PrivacyController? = PrivacyController.instance
        if (controller != null) {
            (controller as PrivacyControllerAndroid).registerAdMobRequestExtras(builder, "n")
        }

        var adLoaderBuilder = AdLoader.Builder(AdMobMediation.activity, adUnitId)

        // Each loaded ad is wrapped in a Mapper so the mediation listener receives it in mapper
        // form.
        adLoaderBuilder.forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
            log("Ad loaded")
            listener.onAdLoaded(Mapper(it))
        })
        adLoaderBuilder.withNativeAdOptions(nativeMediationAdRequest.nativeAdOptions)
        adLoaderBuilder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                listener.onAdFailedToLoad(errorCode)
            }
        })

        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()
        // These options start video muted and are set after the options taken from the mediation
        // request.
        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()
        adLoaderBuilder.withNativeAdOptions(adOptions)

        val adLoader = adLoaderBuilder.build()
        adLoader.loadAd(builder.build())
    }

    override fun onDestroy() {
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    fun log(msg: String) {
        println("ADX NATIVE: " + msg)
    }

    /**
     * Copies each asset of the loaded ad once, at construction, so the mediation layer can render
     * the same content.
     */
    class Mapper(val ad: UnifiedNativeAd) : UnifiedNativeAdMapper() {
        init {
            advertiser = ad.advertiser
            headline = ad.headline
            body = ad.body
            callToAction = ad.callToAction
            icon = ad.icon
            images = ad.images
            price = ad.price
            store = ad.store
            starRating = ad.starRating
            // With both flags true, the mediation layer leaves clicks and impressions to the
            // wrapped ad, which trackViews binds to the view.
            overrideClickHandling = true
            overrideImpressionRecording = true
        }

        /**
         * When the view is a UnifiedNativeAdView, the wrapped ad is bound to it before the base
         * tracking runs; any other view type skips the binding.
         */
        override fun trackViews(
            view: View?,
            clickableAssetViews: MutableMap<String, View>?,
            nonClickableAssetViews: MutableMap<String, View>?
        ) {
            (view as? UnifiedNativeAdView)?.setNativeAd(ad)
            super.trackViews(view, clickableAssetViews, nonClickableAssetViews)
        }
    }
}
