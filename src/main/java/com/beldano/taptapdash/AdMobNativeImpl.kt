/*
 * Manages one native ad slot. It inflates the ad layout into a placeholder RelativeLayout,
 * requests one ad at a time through AdLoader, and holds the loaded ad in nextAd until showAd
 * pushes it into the view. showAd places the placeholder over the linked button's scene position
 * and fades it in, and hideAd detaches it from the activity's base layout. update hides the ad
 * while a popup or the pets or shop screen is up and shows it again afterwards, using
 * ad_was_hidden_with_update to remember which hides it caused. prepare must run before loadAd does
 * anything, and showAd calls it on first use.
 */
package com.beldano.taptapdash

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.rendalor.taptaprunner.AdMobNative
import com.rendalor.taptaprunner.Consts
import com.rendalor.taptaprunner.GameGUI_PetsChoose
import com.rendalor.taptaprunner.GameGUI_SnailsShop
import com.rendalor.taptaprunner.PrivacyController
import com.rendalor.taptaprunner.SimpleButton
import com.rendalor.taptaprunner.Vars

import java.util.concurrent.atomic.AtomicInteger

class AdMobNativeImpl : AdMobNative() {
    /**
     * Created in init. It holds nativeAdView as its child and is itself added to and removed from
     * baseLayout on each show and hide.
     */
    var nativeAdPlaceholder: RelativeLayout? = null
    /**
     * The loaded ad waiting to be shown. While it is set, isReady is true and loadAd starts no new
     * request.
     */
    var nextAd: UnifiedNativeAd? = null
    var nativeAdView: UnifiedNativeAdView? = null
    /**
     * Stops requests from overlapping. Both load callbacks and disable clear it.
     */
    var isLoadingAd = false
    var adLoader: AdLoader? = null
    /**
     * Sized once in setAdView. setCenter then edits its margins in place.
     */
    var layoutParams: RelativeLayout.LayoutParams? = null
    var prepared: Boolean = false
    val nativeDisabled: Boolean = false
    val nodeX = AtomicInteger()
    val nodeY = AtomicInteger()

    override fun prepare() {
        if (nativeDisabled) return

        log { "#AdMobNative: prepare" }

        val inflater = AdMobMediation.activity.layoutInflater
        // Inflated without a parent. setAdView attaches it to the placeholder.
        val adView = inflater.inflate(R.layout.ad_unified, null) as UnifiedNativeAdView
        setAdView(adView)
        // Must be set before loadAd, which returns early until prepared is true.
        prepared = true
        loadAd()
    }

    fun setAdView(view: UnifiedNativeAdView) {
        log { "#AdMobNative: " }
        nativeAdView = view
        // The width is 0.433 and the height 0.4 of the scene height. For example, a SCENE_HEIGHT
        // of 1000 gives a 433 by 400 slot.
        layoutParams = RelativeLayout.LayoutParams((Consts.SCENE_HEIGHT * 0.433f).toInt(), (Consts.SCENE_HEIGHT * 0.4f).toInt())
        nativeAdPlaceholder?.layoutParams = layoutParams
        nativeAdPlaceholder?.addView(nativeAdView)
    }

    /**
     * Drops any buffered ad, so loadAd really sends a request instead of returning on the ready
     * one.
     */
    fun forceReload() {
        if (nativeDisabled) return

        log { "#AdMobNative: " }
        hideAd()
        nextAd = null
        loadAd()
    }

    fun loadAd() {
        if (Vars.adsDisabled) return
        if (!prepared) return

        log { "#AdMobNative: " }
        if (isLoadingAd) return
        // A buffered ad blocks new requests. Only pushAd, forceReload and disable clear it.
        if (nextAd != null) {
            log { "#AdMobNative:  - nextAd ready" }
            return
        }
        if (isLoadingAd) {
            log { "#AdMobNative:  - nextAd isLoading" }
            return
        }
        isLoadingAd = true
        val builder: AdRequest.Builder = AdRequest.Builder()
        if (AdMobMediation.TEST_DEVICES.size != 0) for (testDevice in AdMobMediation.TEST_DEVICES) builder.addTestDevice(
            testDevice
        )
        if (PrivacyController.instance != null) {
            (PrivacyController.instance as PrivacyControllerAndroid).registerAdMobRequestExtras(builder, "n")
        }
        val adLoaderBuilder = AdLoader.Builder(AdMobMediation.activity, AdMobMediation.ID_AD_NATIVE)
        // The success and failure callbacks both clear isLoadingAd, so a later loadAd can try
        // again.
        adLoaderBuilder.forUnifiedNativeAd { unifiedNativeAd -> onNativeAdLoaded(unifiedNativeAd) }
        adLoaderBuilder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                onNativeAdFailedToLoad(errorCode)
            }
        })
        val videoOptions: VideoOptions =
            VideoOptions.Builder()
                .setStartMuted(true)
                .build()

        adLoaderBuilder.withNativeAdOptions(
            NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build()
        )

        // The request is asynchronous, so loadAd returns before either callback runs.
        adLoaderBuilder.build().loadAd(builder.build())
    }

    val isReady: Boolean
        get() {
            return nextAd != null
        }

    /**
     * The checks run in order. On the first call it only prepares, which also starts a load, so
     * nothing shows yet. A missing ad starts a load, and the level gate and a null linked_node
     * both skip showing.
     */
    override fun showAd() {
        AdMobMediation.activity.runOnUiThread {
            log { "#AdMobNative: show ad" }
            if (Vars.adsDisabled || nativeDisabled) return@runOnUiThread

            if (!prepared) {
                prepare()
                return@runOnUiThread
            }
            if (isShown) {
                log { "#AdMobNative: already shown" }
                return@runOnUiThread
            }
            if (!isReady) {
                log { "#AdMobNative: not ready" }
                loadAd()
                return@runOnUiThread
            }
            if (Vars.totalLevelsComplete() < Consts.ADS_NATIVE_MIN_LEVEL) {
                log { "#AdMobNative: not enough completed levels" }
                return@runOnUiThread
            }
            val node = linked_node ?: return@runOnUiThread
            // pushAd returns false when the view or the ad is missing, and then the placeholder is
            // not attached.
            if (pushAd(nextAd)) {
                // The isShown check above keeps the placeholder from being added twice. hideAd
                // removes it again.
                AdMobMediation.activity.baseLayout.addView(nativeAdPlaceholder)
                nativeAdPlaceholder?.visibility = View.VISIBLE
                nativeAdPlaceholder?.alpha = 0f
                nativeAdPlaceholder?.animate()?.setDuration(500)?.alpha(1f)?.start()
                isShown = true
                ad_was_hidden_with_update = false
                // Scene coordinates of the linked button, converted to a layout position
                val x = node.showPosX + Consts.SCENE_CENTER_X
                val y = node.showPosY + Consts.SCENE_CENTER_Y
                // setCenter flips the game y into a top margin. E.g. SCENE_HEIGHT 1000, y 600, zero
                // safe area and height 400 give topMargin 1000 - (600 + 200) = 200.
                setCenter(x.toInt(), (y + Consts.SCREEN_SAFE_AREA_HEIGHT * 0.406f).toInt())
            }
        }
    }

    /**
     * Turns a center point into top-left margins. For example, x 500 with width 433 gives
     * leftMargin 500 - 216 = 284, because of integer halving.
     */
    private fun setCenter(x: Int, y: Int) {
        layoutParams?.let { lp ->
            lp.leftMargin = x - lp.width/2
            lp.topMargin = Consts.SCENE_HEIGHT.toInt() - (y + lp.height/2)
            nativeAdPlaceholder?.layoutParams = lp
        }
    }

    fun show_hide_TAP_TEST() {
        if (isShown) {
            hideAd()
        } else {
            showAd()
        }
    }

    /**
     * Clearing linked_node makes showAd return early until a node is linked again. Resetting
     * isLoadingAd lets a later loadAd start even if a request is still pending.
     */
    override fun disable() {
        if (nativeDisabled) return

        log { "#AdMobNative: disable" }
        hideAd()
        nextAd = null
        linked_node = null
        isLoadingAd = false
    }

    override fun hideAd() {
        if (nativeDisabled) return

        // Cleared at once rather than on the UI thread, so a direct hide cancels any reshow that
        // update has pending.
        ad_was_hidden_with_update = false

        AdMobMediation.activity.runOnUiThread {
            log { "#AdMobNative: hide" }
            if (!isShown) return@runOnUiThread

            isShown = false
            nativeAdPlaceholder?.visibility = View.GONE
            // Removed only when attached, because a hide can come after the placeholder was never
            // added.
            if (nativeAdPlaceholder?.parent != null) {
                AdMobMediation.activity.baseLayout.removeView(nativeAdPlaceholder)
            }
        }
    }

    /**
     * Hides once while any blocking condition holds, including a linked node that has left its
     * stage. Once the conditions clear and the node is back on a stage, it asks showAd to restore
     * the ad.
     */
    override fun update() {
        val node: SimpleButton? = linked_node
        if (
            Vars.index.atPopUp ||
            (node != null && node.stage == null) ||
            GameGUI_PetsChoose.onShow ||
            GameGUI_SnailsShop.shown
        ) {
            if (!ad_was_hidden_with_update && isShown) {
                hideAd()
                // Set after hideAd, because hideAd resets this flag itself.
                ad_was_hidden_with_update = true
            }
        } else if (node != null && node.stage != null && ad_was_hidden_with_update) {
            // A successful show clears the flag. If showAd bails, for example because no ad is
            // ready, the flag stays true and the next update tries again.
            showAd()
        }
    }

    init {
        if (!nativeDisabled) {
            nativeAdPlaceholder = RelativeLayout(AdMobMediation.activity)
        }
    }

    /**
     * Binds the ad's assets into nativeAdView and returns true only when both the view and the ad
     * exist. Both paths clear nextAd and request a replacement, so a failed push also throws away
     * the buffered ad.
     */
    fun pushAd(ad: UnifiedNativeAd?): Boolean {
        if (nativeDisabled) return false

        log { "#AdMobNative: " }
        nativeAdView?.let { adView ->
            ad?.let {
                // Registers the asset views before setNativeAd binds the ad to them.
                setupAdview(adView, ad)
                adView.setNativeAd(ad)

                (adView.headlineView as TextView).text = ad.headline
                (adView.bodyView as TextView).text = ad.body

                (adView.callToActionView as Button).text = ad.callToAction?.uppercase()
                // Starts the blink animation on the call-to-action button each time an ad is
                // pushed.
                val animation = AnimationUtils.loadAnimation(AdMobMediation.activity, R.anim.ad_btn_blink)
                adView.callToActionView.startAnimation(animation)

                adView.mediaView?.visibility = View.VISIBLE

                (adView.iconView as? ImageView)?.setImageDrawable(ad.icon?.drawable)

                // The icon slot collapses when the ad has no icon.
                if (ad.icon != null) {
                    adView.iconView?.visibility = View.VISIBLE
                } else {
                    adView.iconView?.visibility = View.GONE
                }

                nextAd = null
                loadAd()
                return true
            }
        }
        nextAd = null
        loadAd()
        return false
    }

    /**
     * Looks up each asset view by id inside the inflated layout.
     */
    fun setupAdview(adView: UnifiedNativeAdView, nativeAd: UnifiedNativeAd) {
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
    }

    /**
     * Stores the ad for the next showAd and frees the loader so a later request can start.
     */
    fun onNativeAdLoaded(nativeAd: UnifiedNativeAd) {
        log { "#AdMobNative: Native Ad Loaded" }
        nextAd = nativeAd
        isLoadingAd = false
        adLoader = null
    }

    fun onNativeAdFailedToLoad(errorCode: Int) {
        log { "#AdMobNative: Failed with error: $errorCode" }
        isLoadingAd = false
        adLoader = null
    }

    /**
     * Prints with an "Ads:" prefix. The message lambda is always evaluated.
     */
    fun log(msg: () -> String) {
        println("Ads: ${msg()}")
    }
}
