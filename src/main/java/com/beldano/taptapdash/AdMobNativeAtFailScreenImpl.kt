/*
 * Shows one AdMob unified native ad as an overlay on the game's fail screen, placed in a
 * placeholder layout that is added to the activity's base layout. The first showAd call runs
 * prepare, which inflates the ad layout and starts loadAd. The loaded ad waits in nextAd until a
 * later showAd hands it to pushAd, which fills the view and at once requests the next ad. update
 * is called repeatedly: it hides the overlay while a popup, pet choice or snail shop is open and
 * shows it again afterwards, using ad_was_hidden_with_update to remember that it did the hiding.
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
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.rendalor.taptaprunner.AdMobNativeAtFailScreen
import com.rendalor.taptaprunner.Consts
import com.rendalor.taptaprunner.GameGUI_PetsChoose
import com.rendalor.taptaprunner.GameGUI_SnailsShop
import com.rendalor.taptaprunner.PrivacyController
import com.rendalor.taptaprunner.Vars
import java.util.concurrent.atomic.AtomicInteger

class AdMobNativeAtFailScreenImpl : AdMobNativeAtFailScreen() {
    /**
     * When true, most entry points return at once and no placeholder is created.
     */
    val nativeDisabled = false

    /**
     * Guards against a second request while one is pending; the loader callbacks clear it.
     */
    var isLoadingAd = false
    /**
     * A loaded ad not yet displayed; pushAd consumes it and sets it back to null.
     */
    var nextAd: UnifiedNativeAd? = null
    /**
     * Set by prepare; loadAd does nothing and showAd only prepares until this is true.
     */
    var prepared = false

    val nodeX = AtomicInteger()
    val nodeY = AtomicInteger()

    var adLoader: AdLoader? = null
    /**
     * Container that holds nativeAdView and is attached to or detached from the base layout as the
     * ad is shown or hidden.
     */
    var nativeAdPlaceholder: RelativeLayout? = null
    var nativeAdView: UnifiedNativeAdView? = null
    var layoutParams: RelativeLayout.LayoutParams? = null

    init {
        if (!nativeDisabled) {
            nativeAdPlaceholder = RelativeLayout(AdMobMediation.activity)
        }
    }

    fun isReady() = nextAd != null

    /**
     * The checks run in a fixed order: not prepared leads to prepare, and not ready leads to a
     * load, each returning without showing, so the ad appears only on a later call. The vertical
     * centre is showPosY + SCREEN_SAFE_AREA_CENTER_Y + 0.2625 × safe-area height, so with height
     * 1000, centre 500 and showPosY 0 it is 762.
     */
    override fun showAd() {
        if (Vars.adsDisabled || nativeDisabled) return
        AdMobMediation.activity.runOnUiThread {
            log { "#AdMobNativeAtFailScreen: show ad" }
            // Checked again because the flags can change between posting this block and running
            // it.
            if (Vars.adsDisabled || nativeDisabled) return@runOnUiThread
            if (!prepared) {
                prepare()
                return@runOnUiThread
            }
            if (isShown) {
                log { "#AdMobNativeAtFailScreen: already shown" }
                return@runOnUiThread
            }
            if (!isReady()) {
                log { "#AdMobNativeAtFailScreen: not ready" }
                loadAd()
                return@runOnUiThread
            }
            if (Vars.totalLevelsComplete() < Consts.ADS_NATIVE_MIN_LEVEL) {
                log { "#AdMobNativeAtFailScreen: not enough completed levels" }
                return@runOnUiThread
            }

            val linked_node = linked_node ?: return@runOnUiThread

            if (pushAd(nextAd)) {
                // Attached on every show and removed in hideAd; the isShown check above keeps it
                // from being added twice, which Android would reject for a view that already has a
                // parent.
                AdMobMediation.activity.baseLayout.addView(nativeAdPlaceholder)

                nativeAdPlaceholder?.visibility = View.VISIBLE

                // Fades in from fully transparent over 500 ms.
                nativeAdPlaceholder?.alpha = 0f
                nativeAdPlaceholder?.animate()?.setDuration(500)?.alpha(1f)?.start()

                isShown = true
                // Cleared so that update can hide the ad again later.
                ad_was_hidden_with_update = false

                setCenter(Consts.SCREEN_SAFE_AREA_CENTER_X.toInt(), (linked_node.showPosY + Consts.SCREEN_SAFE_AREA_CENTER_Y + Consts.SCREEN_SAFE_AREA_HEIGHT * 0.2625).toInt())
            }
        }
    }

    override fun hideAd() {
        if (nativeDisabled) return
        // Cleared at once, before the posted block runs; update sets it back to true after this
        // call returns.
        ad_was_hidden_with_update = false
        AdMobMediation.activity.runOnUiThread {
            log { "#AdMobNativeAtFailScreen: hide" }
            if (!isShown) return@runOnUiThread
            isShown = false
            nativeAdPlaceholder?.visibility = View.GONE
            if (nativeAdPlaceholder?.parent != null) {
                AdMobMediation.activity.baseLayout.removeView(nativeAdPlaceholder)
            }
        }
    }

    /**
     * The ad is hidden while a popup, pet choice or snail shop is open, or while the linked node
     * has no stage. It is shown again only if this method was the one that hid it.
     */
    override fun update() {
        val linked_node = linked_node

        if (Vars.index.atPopUp || (linked_node != null && linked_node.stage == null) || GameGUI_PetsChoose.onShow || GameGUI_SnailsShop.shown) {
            if (!ad_was_hidden_with_update && isShown) {
                hideAd()
                // Set after hideAd because hideAd clears this flag.
                ad_was_hidden_with_update = true
            }
        } else {
            if (linked_node != null && linked_node.stage != null) {
                if (ad_was_hidden_with_update) {
                    showAd()
                }
            }
        }
    }

    /**
     * Turns a centre point with y measured upward into left and top margins. With a 433×400 view,
     * x 540, y 762 and SCREEN_HEIGHT 1920, the margins are left 324 and top 958. It does nothing
     * until setAdView has created layoutParams.
     */
    private fun setCenter(x: Int, y: Int) {
        layoutParams?.let { layoutParams ->
            layoutParams.leftMargin = x - layoutParams.width / 2
            layoutParams.topMargin = Consts.SCREEN_HEIGHT.toInt() - (y + layoutParams.height / 2)

            nativeAdPlaceholder?.layoutParams = layoutParams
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
     * Clearing linked_node makes showAd return early until a node is linked again.
     */
    override fun disable() {
        if (nativeDisabled) return

        log { "#AdMobNativeAtFailScreen: disable" }

        hideAd()
        nextAd = null
        linked_node = null
        isLoadingAd = false
    }

    override fun prepare() {
        if (nativeDisabled) return

        log { "#AdMobNativeAtFailScreen: prepare" }
        // Inflated with no root; setAdView gives it its size through the placeholder.
        val adView = AdMobMediation.activity.layoutInflater.inflate(R.layout.ad_unified, null) as UnifiedNativeAdView
        setAdView(adView)

        prepared = true

        loadAd()
    }

    fun setAdView(view: UnifiedNativeAdView) {
        log { "#AdMobNativeAtFailScreen: " }
        nativeAdView = view

        // Size scales with the scene height: 43.3% wide and 40% tall, so a scene height of 1000
        // gives 433×400.
        val adWidth = (Consts.SCENE_HEIGHT * 0.433f).toInt()

        layoutParams = RelativeLayout.LayoutParams(adWidth, (Consts.SCENE_HEIGHT * 0.400f).toInt())
        nativeAdPlaceholder?.layoutParams = layoutParams

        nativeAdPlaceholder?.addView(nativeAdView)
    }

    /**
     * Drops the held ad and requests a new one; if a request is still pending, loadAd returns
     * without starting another.
     */
    fun forceReload() {
        if (nativeDisabled) return
        log { "#AdMobNativeAtFailScreen: " }
        hideAd()
        nextAd = null
        loadAd()
    }

    /**
     * Starts one request only when ads are enabled, prepare has run, no request is pending and no
     * ad is already held.
     */
    fun loadAd() {
        if (Vars.adsDisabled) return
        if (!prepared) return
        log { "#AdMobNativeAtFailScreen: " }
        if(isLoadingAd) return
        if (nextAd != null) {
            log { "#AdMobNativeAtFailScreen:  - nextAd ready" }
            return
        }
        if (isLoadingAd) {
            log { "#AdMobNativeAtFailScreen:  - nextAd isLoading" }
            return
        }
        // Set before the asynchronous request so repeated calls don't start parallel loads; both
        // loader callbacks clear it.
        isLoadingAd = true

        val adRequest = AdRequest.Builder()
        // Each configured test device is added to the request.
        if (AdMobMediation.TEST_DEVICES.isNotEmpty()) {
            for (device in AdMobMediation.TEST_DEVICES) {
                adRequest.addTestDevice(device)
            }
        }
        // Privacy extras are attached when a controller exists; the cast assumes it is the Android
        // implementation.
        PrivacyController.instance?.let {
            (it as PrivacyControllerAndroid).registerAdMobRequestExtras(adRequest, "n")
        }


        // A new loader is built for each request, and the ad's video starts muted.
        AdLoader.Builder(AdMobMediation.activity, AdMobMediation.ID_AD_NATIVE).apply {
            forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
                override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {
                    onNativeAdLoaded(ad)
                }
            })
            withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    onNativeAdFailedToLoad(errorCode)
                }
            })
            withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(VideoOptions.Builder().setStartMuted(true).build()).build())
        }.build().loadAd(adRequest.build())
    }

    /**
     * Fills the ad view with the ad's headline, body, upper-cased call to action and icon. The
     * icon view is hidden when the ad has none. The result tells showAd whether to attach the
     * placeholder.
     */
    fun pushAd(ad: UnifiedNativeAd?): Boolean {
        if (nativeDisabled) return false
        log { "#AdMobNativeAtFailScreen: " }
        val adView = nativeAdView
        if (adView != null && ad != null) {
            setupAdview(adView, ad)
            adView.setNativeAd(ad)
            (adView.headlineView as TextView).text = ad.headline
            (adView.bodyView as TextView).text = ad.body
            (adView.callToActionView as Button).text = ad.callToAction?.uppercase()

            val animation = AnimationUtils.loadAnimation(AdMobMediation.activity, R.anim.ad_btn_blink)
            adView.callToActionView.startAnimation(animation)

            (adView.iconView as? ImageView)?.setImageDrawable(ad.icon?.drawable)

            if (ad.icon != null) {
                adView.iconView?.visibility = View.VISIBLE
            } else {
                adView.iconView?.visibility = View.GONE
            }

            // Each ad is shown once; both branches clear it and start loading a replacement.
            nextAd = null
            loadAd()
            return true
        } else {
            nextAd = null
            loadAd()
            return false
        }
    }

    /**
     * Finds the asset views in the inflated layout by id and registers them on the ad view. pushAd
     * casts them to TextView, Button and ImageView, so the layout must use those types.
     */
    fun setupAdview(adView: UnifiedNativeAdView, nativeAd: UnifiedNativeAd) {
        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        adView.setMediaView(mediaView)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
    }

    /**
     * Stores the ad for the next showAd and clears the loading flag so later loads can start.
     */
    fun onNativeAdLoaded(nativeAd: UnifiedNativeAd) {
        log { "#AdMobNativeAtFailScreen: Native Ad Loaded" }
        nextAd = nativeAd
        isLoadingAd = false
        adLoader = null
    }

    /**
     * No retry here; the next loadAd call from showAd, pushAd or forceReload tries again.
     */
    fun onNativeAdFailedToLoad(errorCode: Int) {
        log { "#AdMobNativeAtFailScreen: Failed with error: $errorCode" }
        isLoadingAd = false
        adLoader = null
    }

    /**
     * Prints each message to standard output with an "Ads: " prefix.
     */
    inline fun log(msg: () -> String) = println("Ads: ${msg()}")
}
