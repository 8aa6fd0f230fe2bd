/*
 * Drives AdMob banner, interstitial and rewarded-video ads for the game from one singleton that
 * holds all their shared state. configure must run first to store the activity and start the SDK;
 * prepare then sets up the rewarded video, the fail-screen native ad when memory allows, the
 * banner and the interstitial. Each SDK call is posted to the UI thread through
 * activity.runOnUiThread, while the flags that gate those calls are set at once on the calling
 * thread, so a flag can already be true before the posted work has run. SDK listener callbacks
 * update the loaded flags, run the one-shot callbacks stored by the show methods, clear them, and
 * request the next ad after one closes. The lifecycle methods pass pause, resume and destroy on to
 * the banner and the rewarded video.
 */
package com.beldano.taptapdash

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.rendalor.taptaprunner.AdMobNativeAtFailScreen
import com.rendalor.taptaprunner.Consts
import com.rendalor.taptaprunner.Debug
import com.rendalor.taptaprunner.HeyzapController
import com.rendalor.taptaprunner.PlatformUtils
import com.rendalor.taptaprunner.PrivacyController

/**
 * Being an object, every field here lives for the whole process, so state carries over from one
 * activity to the next except what onDestroy resets.
 */
object AdMobMediation {
    // Mediation ID's
    internal var ID_APP = "YOUR_ADMOB_APP_ID"
    // Real
    internal var ID_AD_INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID"
    internal var ID_AD_BANNER = "YOUR_BANNER_AD_UNIT_ID"
    internal var ID_AD_REWARDVIDEO = "YOUR_REWARDED_AD_UNIT_ID"
    internal var ID_AD_NATIVE = "YOUR_NATIVE_AD_UNIT_ID"
    // Tests
    internal var ID_AD_INTERSTITIAL_TEST = "YOUR_TEST_INTERSTITIAL_AD_UNIT_ID"
    internal var ID_AD_BANNER_TEST = "YOUR_TEST_BANNER_AD_UNIT_ID"
    internal var ID_AD_REWARDVIDEO_TEST = "YOUR_TEST_REWARDED_AD_UNIT_ID"
    internal var ID_AD_NATIVE_TEST = "YOUR_TEST_NATIVE_AD_UNIT_ID"
    // Individual networks
    internal var ID_AD_REWARDVIDEO_ADCOLONY = "YOUR_ADCOLONY_REWARDED_AD_UNIT_ID"
    internal var ID_AD_REWARDVIDEO_APPLOVIN = "YOUR_APPLOVIN_REWARDED_AD_UNIT_ID"
    internal var ID_AD_REWARDVIDEO_MOBVISTA = "YOUR_MOBVISTA_REWARDED_AD_UNIT_ID"
    internal var ID_AD_REWARDVIDEO_UNITY = "YOUR_UNITY_REWARDED_AD_UNIT_ID"
    internal var ID_AD_REWARDVIDEO_VK = "YOUR_VK_REWARDED_AD_UNIT_ID"
    internal var ID_AD_REWARDVIDEO_VUNGLE = "YOUR_VUNGLE_REWARDED_AD_UNIT_ID"
    internal var ID_AD_REWARDVIDEO_ADMOB = "YOUR_ADMOB_REWARDED_AD_UNIT_ID"
    internal var ID_AD_BANNER_BATMOBI = "YOUR_TEST_BANNER_AD_UNIT_ID"
    internal var ID_AD_STATIC_BATMOBI = "YOUR_TEST_INTERSTITIAL_AD_UNIT_ID"

    /**
     * Each ad request builder passes every entry here to addTestDevice; with the empty array no
     * device is registered.
     */
    internal var TEST_DEVICES = arrayOf<String>()

    val vunglePlacements = arrayOf("YOUR_VUNGLE_PLACEMENT_ID")

    /**
     * Reading this before configure has run throws UninitializedPropertyAccessException, so
     * configure must come before prepare or any show, check or lifecycle call.
     */
    internal lateinit var activity: AndroidLauncher

    // BANNER
    internal var banner: AdView? = null
    /**
     * Starts true and is changed by bannerShow and bannerHide; onPause and onResume read it so
     * that they only pause or resume a banner that is on screen.
     */
    internal var bannerIsHidden = true
    /**
     * Wall-clock milliseconds of the last banner loadAd, which bannerShow compares against the
     * refresh interval.
     */
    internal var lastBannerLoadTime: Long = 0
    internal var scaleUpAnim: Animation? = null
    // INTERSTITIAL
    internal var interstitial: InterstitialAd? = null
    /**
     * Becomes true only in onAdLoaded, and goes back to false when a new request starts or a load
     * fails.
     */
    internal var interstitialIsLoaded = false
    /**
     * Set only by a failed load, so that the next interstitialCheck sends a fresh request.
     */
    internal var interstitialNeedToLoad = false
    /**
     * Guards interstitialPrepare so that only one InterstitialAd gets built;
     * requestNewInterstitial and interstitialShow do nothing while it is false.
     */
    internal var insterstitial_prepared = false
    /**
     * One-shot callback: onAdClosed runs it and then clears it.
     */
    internal var interstitial_callOnClose: (()->Unit)? = null
    // REWARDED VIDEO
    internal var rewardedVideoAd: RewardedVideoAd? = null
    /**
     * Set before the posted creation runs, so a second rewardBasedVideoPrepare call returns early
     * even if the first has not finished.
     */
    internal var rewardBasedVideoIsPrepared = false
    internal var rewardBasedVideoIsLoaded = false
    /**
     * True from the moment loadRewardedVideoAd is called until the load succeeds or fails.
     */
    internal var rewardedOnLoading = false
    internal var rewardBasedVideo_callOnReward: (()->Unit)? = null
    internal var rewardBasedVideo_callOnClose: (()->Unit)? = null
    internal var rewardBasedVideo_callOnIncomplete: (()->Unit)? = null
    /**
     * Reset to false on each show; onRewarded sets it, and onRewardedVideoAdClosed reads it to
     * decide whether to run the incomplete callback.
     */
    internal var rewardBasedVideo_rewardReceived = false

    /**
     * True from an interstitial or rewarded show until that ad closes; rewardBasedVideoCheck does
     * nothing while it is set.
     */
    internal var isShowingAd = false

    fun configure(activity: AndroidLauncher) {
        AdMobMediation.activity = activity
        try {
            // If initialization throws, the error is only logged and later ad calls still go
            // ahead.
            MobileAds.initialize(activity.applicationContext, ID_APP)
        }
        catch (exc: Exception)
        {
            Debug.error("Mediation init error", exc)
        }
    }

    internal fun prepare() {
        // Order of setup: rewarded video, then the optional native ad, then banner and
        // interstitial. Each step posts its own UI-thread work.
        rewardBasedVideoPrepare()
        if (!PlatformUtils.instance.isLowMemory())
        {
            AdMobNativeAtFailScreen.instance = AdMobNativeAtFailScreenImpl()
            AdMobNativeAtFailScreen.instance.prepare()
        }

        bannerPrepare()
        interstitialPrepare()

        // Works out the smart banner height in pixels for this screen from AdSize alone, so the
        // value is ready before any banner has loaded.
        HeyzapController.bannerHeight = AdSize.SMART_BANNER.getHeightInPixels(activity).toFloat()
    }

    fun onPause() {
        try {
            // Only a visible banner is paused; a hidden one is already detached from the layout.
            if (banner != null && !bannerIsHidden)
                banner?.pause()
            rewardedVideoAd?.pause(activity)
        }
        catch (e: Exception)
        {
            Debug.error("Ads: onPause error", e)
        }
    }

    fun onResume() {
        try {
            if (banner != null && !bannerIsHidden)
                banner?.resume()
            rewardedVideoAd?.resume(activity)
        }
        catch (e: Exception)
        {
            Debug.error("Ads: onResume error", e)
        }
    }

    fun onDestroy() {
        if (rewardedVideoAd != null)
        {
            try {
                rewardedVideoAd?.destroy(activity)
            }
            catch (e: Exception)
            {
                Debug.error("Ads: onDestroy", e)
            }
            // Cleared after destroy so onPause/onResume skip it and rewardBasedVideoIsReady()
            // returns false; the next activity's prepare() creates it again.
            rewardedVideoAd = null
            rewardBasedVideoIsPrepared = false
        }
        // The banner view belongs to this activity; the next activity's prepare() makes a new one.
        banner?.destroy()
        banner = null
        bannerIsHidden = true
    }

    /**
     * Empty lifecycle hooks; nothing here depends on start or stop.
     */
    fun onStart() {

    }

    fun onStop() {

    }

    fun onBackPressed(): Boolean {
        // Returns false every time, so the ad layer takes no action on a back press.
        return false
    }

    internal fun bannerPrepare() {
        // All the work runs inside runOnUiThread because AdView is an Android view.
        activity.runOnUiThread {
            try {
                // The banner is built only once; while one exists, this call does nothing.
                if (banner == null) {
                    banner = AdView(activity)
                    if (banner != null)
                    {
                        banner?.setAdSize(AdSize.SMART_BANNER)
                        banner?.adUnitId = ID_AD_BANNER
                        val adRequest = AdRequest.Builder()
                        TEST_DEVICES.forEach { adRequest.addTestDevice(it) }

                        (PrivacyController.instance as PrivacyControllerAndroid).registerAdMobRequestExtras(adRequest, "b")

                        val adRequestAll = adRequest.build()
                        banner?.loadAd(adRequestAll)
                        // Stamping the time here stops the first bannerShow from reloading
                        // straight away.
                        lastBannerLoadTime = System.currentTimeMillis()
                        val destinationLayout = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        // RelativeLayout.TRUE turns the rule on. The banner sits
                        // bottom-centered.
                        destinationLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                        destinationLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                        banner?.setLayoutParams(destinationLayout)
                        // The listener only logs; no banner event changes any state.
                        banner?.setAdListener(object : AdListener() {
                            override fun onAdClosed() {
                                super.onAdClosed()
                                Debug.log("Ads: Banner closed")
                            }

                            override fun onAdFailedToLoad(errorCode: Int) {
                                super.onAdFailedToLoad(errorCode)
                                Debug.log("Ads: Banner failed to load: " + errorCode)
                            }

                            override fun onAdLoaded() {
                                super.onAdLoaded()
                                Debug.log("Ads: Banner loaded")
                            }

                            override fun onAdOpened() {
                                super.onAdOpened()
                                Debug.log("Ads: Banner opened")
                            }

                            override fun onAdLeftApplication() {
                                super.onAdLeftApplication()
                                Debug.log("Ads: Banner left applicatin")
                            }
                        })
                        // Loaded only after the banner has been built; bannerShow skips the
                        // animation while this is null.
                        scaleUpAnim = AnimationUtils.loadAnimation(activity.applicationContext, R.anim.scale_up)
                    }
                }
            }
            catch (e: Exception)
            {
                Debug.error("Load banner error", e)
            }
        }
    }

    internal fun bannerShow() {
        // On the first call with no banner, this only prepares it and returns without attaching it
        // or clearing bannerIsHidden, so a later call is what puts it on screen.
        if (banner == null) {
            bannerPrepare()
            return
        }
        activity.runOnUiThread {
            try {
                if (banner != null) {
                    // Adds the view only when it has no parent, because Android throws if a view
                    // that already has a parent is added again.
                    if (banner?.parent == null)
                    {
                        activity.baseLayout.addView(banner)
                    }
                    // Reloads the banner only after the refresh interval, given in seconds, has
                    // passed. With a value of 60, a banner loaded 61000 ms ago is reloaded and one
                    // loaded 30000 ms ago is not.
                    if (System.currentTimeMillis() - lastBannerLoadTime > Consts.ADS_BANNER_REFRESH_TIME * 1000) {
                        lastBannerLoadTime = System.currentTimeMillis()
                        val adRequest = AdRequest.Builder()
                        TEST_DEVICES.forEach { adRequest.addTestDevice(it) }
                        (PrivacyController.instance as PrivacyControllerAndroid).registerAdMobRequestExtras(adRequest, "b")
                        banner?.loadAd(adRequest.build())
                        Debug.log("Banner load request")
                    }
                    if (scaleUpAnim != null)
                        banner?.startAnimation(scaleUpAnim)
                }
            }
            catch (e: Exception)
            {
                Debug.error("Banner show error", e)
            }
        }
        // Set on the calling thread right away, before the posted attach has run.
        bannerIsHidden = false
    }
    /**
     * Removes the view from the layout without destroying it, so the next bannerShow attaches the
     * same AdView again.
     */
    internal fun bannerHide() {
        if (banner == null)
            return
        activity.runOnUiThread {
            try {
                if (banner != null) {
                    if (banner?.parent != null)
                        activity.baseLayout.removeView(banner)
                }
            }
            catch (e: Exception)
            {
                Debug.error("Banner hide error", e)
            }
        }

        bannerIsHidden = true
    }

    /**
     * Reads the listener-driven flag rather than asking the SDK through interstitial.isLoaded.
     */
    internal fun interstitialIsReady(): Boolean {
        if (interstitial == null)
            return false

        return interstitialIsLoaded
    }
    internal fun interstitialPrepare() {
        if (insterstitial_prepared) return
        // Set before the posted block runs; if building the ad throws there, the flag stays true
        // and later prepare calls return early.
        insterstitial_prepared = true
        activity.runOnUiThread {
            try {
                interstitial = InterstitialAd(activity)
                if (interstitial != null) {
                    interstitial?.setAdUnitId(ID_AD_INTERSTITIAL)
                    interstitial?.adListener = object : AdListener() {
                        override fun onAdClosed() {
                            super.onAdClosed()
                            // The next interstitial is requested first, then the stored close
                            // callback runs once and is cleared.
                            requestNewInterstitial()
                            interstitial_callOnClose?.invoke()
                            interstitial_callOnClose = null
                            isShowingAd = false
                        }

                        override fun onAdFailedToLoad(errorCode: Int) {
                            super.onAdFailedToLoad(errorCode)
                            Debug.log("Ads: Interstitial error to load: " + errorCode)
                            // Failure does not retry here; the retry waits for the next
                            // interstitialCheck or interstitialShow.
                            interstitialNeedToLoad = true
                            interstitialIsLoaded = false
                        }

                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            Debug.log("Ads: Interstitial loaded")
                            interstitialIsLoaded = true
                        }

                        override fun onAdOpened() {
                            super.onAdOpened()
                            Debug.log("Ads: Interstitial opened")
                        }

                        override fun onAdLeftApplication() {
                            super.onAdLeftApplication()
                            Debug.log("Ads: Interstitial left applicatin")
                        }
                    }
                    requestNewInterstitial()
                }
            }
            catch (e: Exception)
            {
                Debug.error("Interstitial prepare error", e)
            }
        }
        Debug.log("Ads: STATIC : PREPARE")
    }
    fun requestNewInterstitial() {
        Debug.log("Ads: STATIC : loading request")
        // Both flags reset on the calling thread before the early return, so even a call made
        // before prepare leaves the interstitial marked as not loaded.
        interstitialNeedToLoad = false
        interstitialIsLoaded = false
        if (!insterstitial_prepared) return
        activity.runOnUiThread {
            try {

                val adRequest = AdRequest.Builder()
                TEST_DEVICES.forEach { adRequest.addTestDevice(it) }

                (PrivacyController.instance as PrivacyControllerAndroid).registerAdMobRequestExtras(adRequest, "i")

                val adRequestAll = adRequest.build()
                interstitial?.loadAd(adRequestAll)
            }
            catch (e: Exception)
            {
                Debug.error("Load interstitial error", e)
            }
        }
    }
    internal fun interstitialCheck() {
        Debug.log("Ads: STATIC : CHECK")
        // When not yet prepared, the posted block builds the interstitial only if none exists yet,
        // and this call then returns without loading.
        if (!insterstitial_prepared) {
            activity.runOnUiThread {
                if (interstitial == null)
                    interstitialPrepare()
            }
            return
        }
        if (interstitialNeedToLoad) requestNewInterstitial()
    }

    /**
     * If the ad is not loaded, callOnClose is neither stored nor called; instead a new request is
     * sent, unless one is already in progress.
     */
    internal fun interstitialShow(callOnClose: ()->Unit) {
        interstitialCheck()
        if (!insterstitial_prepared) return
        activity.runOnUiThread {
            try {
                if (interstitial != null) {
                    if (interstitial?.isLoaded == true) {
                        Debug.log("Ads: STATIC : SHOW - DONE")
                        interstitial_callOnClose = callOnClose
                        // The native fail-screen ad is hidden before the full-screen interstitial
                        // opens.
                        AdMobNativeAtFailScreen.instance.hideAd()
                        isShowingAd = true
                        interstitial?.show()
                    } else {
                        Debug.log("Ads: STATIC : SHOW - NOT READY - WTF")
                        if (interstitial?.isLoading != true)
                            requestNewInterstitial()
                    }
                }
            }
            catch (e: Exception)
            {
                Debug.error("Interstitial show error", e)
            }
        }
    }

    internal fun rewardBasedVideoIsReady(): Boolean {
        // All three conditions must hold: the instance exists, preparation has started, and the
        // listener has reported a successful load.
        return rewardedVideoAd != null && rewardBasedVideoIsPrepared && rewardBasedVideoIsLoaded
    }
    internal fun rewardBasedVideoPrepare() {
        if (rewardBasedVideoIsPrepared) return
        rewardBasedVideoIsPrepared = true

        activity.runOnUiThread {
            try {
                if (rewardedVideoAd == null) {
                    // The SDK instance gets a listener and a first load only when none exists yet;
                    // onDestroy clears it so the next activity builds a new one.
                    rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity)
                    if (rewardedVideoAd != null) {
                        rewardedVideoAd?.setRewardedVideoAdListener(object : RewardedVideoAdListener {
                            override fun onRewardedVideoAdLeftApplication() {
                                Debug.log("Ads: Rewarded left application") }
                            override fun onRewardedVideoAdLoaded() {
                                Debug.log("Ads: Rewarded ad loaded")
                                rewardedOnLoading = false
                                rewardBasedVideoIsLoaded = true
                            }
                            override fun onRewardedVideoAdOpened() { Debug.log("Ads: Rewarded opened") }
                            override fun onRewarded(reward: RewardItem) {
                                Debug.log("Ads: Rewarded success")
                                // The flag is set before the reward callback runs, so the close
                                // handler knows a reward was granted.
                                rewardBasedVideo_rewardReceived = true
                                rewardBasedVideo_callOnReward?.invoke()
                                rewardBasedVideo_callOnReward = null
                            }
                            override fun onRewardedVideoStarted() {
                                Debug.log("Ads: Rewarded started") }
                            override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                                Debug.log("Ads: Rewarded failed to load " + errorCode)
                                rewardedOnLoading = false
                                rewardBasedVideoIsLoaded = false
                            }
                            override fun onRewardedVideoCompleted() {
                                Debug.log("Ads: Rewarded video completed")
                            }
                            override fun onRewardedVideoAdClosed() {
                                Debug.log("Ads: Rewarded closed")
                                // Order on close: the close callback, then the incomplete callback
                                // only if no reward arrived. For example, a user who closes early
                                // never triggers onRewarded, so callOnIncomplete runs; after
                                // onRewarded, only callOnReward has run.
                                rewardBasedVideo_callOnClose?.invoke()
                                rewardBasedVideo_callOnClose = null
                                if (!rewardBasedVideo_rewardReceived)
                                {
                                    rewardBasedVideo_callOnIncomplete?.invoke()
                                    rewardBasedVideo_callOnIncomplete = null
                                }
                                // Starts loading the next video straight after close, unless
                                // onDestroy has already cleared the instance.
                                if (rewardedVideoAd != null)
                                    loadRewardedVideoAd()
                                isShowingAd = false
                            }
                        })
                        // Called directly, not through loadRewardedVideoAd, because this code is
                        // already on the UI thread.
                        loadRewardedVideoUI()
                    }
                }
            }
            catch (e: Exception)
            {
                Debug.error("Rewarded prepare error", e)
            }
        }
        Debug.log("Ads: REWARD VIDEO : PREPARE")
    }
    fun loadRewardedVideoAd() {
        // Flags are set at once on the caller's thread; the request itself is posted because
        // loadRewardedVideoUI expects the UI thread.
        rewardedOnLoading = true
        rewardBasedVideoIsLoaded = false
        activity.runOnUiThread {
            loadRewardedVideoUI()
        }
    }
    fun loadRewardedVideoUI() {
        try {
            val adRequest = AdRequest.Builder()
            TEST_DEVICES.forEach { adRequest.addTestDevice(it) }

            (PrivacyController.instance as PrivacyControllerAndroid).registerAdMobRequestExtras(adRequest, "r")

            val adRequestAll = adRequest.build()
            // The request always uses ID_AD_REWARDVIDEO, whatever network ends up serving it.
            rewardedVideoAd?.loadAd(ID_AD_REWARDVIDEO, adRequestAll)
        }
        catch (e: Exception)
        {
            Debug.error("Rewarded load error", e)
        }
    }
    internal fun rewardBasedVideoCheck() {
        // Does nothing while any ad is on screen, so no reload starts in the middle of a show.
        if (isShowingAd) {
            Debug.log("#AdMobMediation: REWARD VIDEO : CHECK :: AD IS SHOWING - BAN")
            return
        }
        Debug.log("Ads: REWARD VIDEO : CHECK")
        if (!rewardBasedVideoIsPrepared) {
            rewardBasedVideoPrepare()
            return
        }
        activity.runOnUiThread {
            if (rewardedVideoAd != null)
                // Asks the SDK's own isLoaded rather than the local flag, and starts a load only
                // when nothing is loaded.
                if (!rewardedVideoAd!!.isLoaded) {
                    loadRewardedVideoAd()
                }
        }
    }
    /**
     * Returns true only when a show has been posted. On every false path, callOnIncomplete runs at
     * once, and preparation or a load is started so that a later call can succeed.
     */
    internal fun rewardBasedVideoShow(callOnReward: ()->Unit, callOnIncomplete: (()->Unit)? = null): Boolean {
        if (!rewardBasedVideoIsPrepared || rewardedVideoAd == null) {
            rewardBasedVideoPrepare()
            callOnIncomplete?.invoke()
            return false
        }
        if (rewardBasedVideoIsLoaded)
        {
            Debug.log("Ads: REWARD VIDEO : SHOW - DONE")
            rewardBasedVideo_callOnReward = callOnReward
            // The close callback is cleared and the reward flag reset, so that callbacks from an
            // earlier show cannot fire for this one.
            rewardBasedVideo_callOnClose = null
            rewardBasedVideo_callOnIncomplete = callOnIncomplete
            rewardBasedVideo_rewardReceived = false
            isShowingAd = true
            activity.runOnUiThread {
                try {
                    rewardedVideoAd?.show()
                } catch (e: Exception) {
                    Debug.error("Rewarded show error", e)
                }
            }
            return true
        }
        else
        {
            loadRewardedVideoAd()
            callOnIncomplete?.invoke()
            return false
        }
    }
}
