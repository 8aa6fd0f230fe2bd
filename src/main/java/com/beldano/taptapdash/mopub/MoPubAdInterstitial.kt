/*
 * Wraps one MoPub interstitial in a singleton that also listens to its own events. configure
 * builds the ad for the unit id picked by AdsService's provider and COPPA setting and marks it
 * inited; until then load and show do nothing. load and show post their MoPub calls to the
 * activity's UI thread, and the listener callbacks update the loading, loaded and showing flags.
 * show keeps a completion callback that runs on dismissal, on a failure while showing, or at once
 * when no ad is ready.
 */
package com.beldano.taptapdash.mopub

import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.rendalor.taptaprunner.AdsService
import com.beldano.taptapdash.AndroidLauncher

object MoPubAdInterstitial : IMoPubInterstitial, MoPubInterstitial.InterstitialAdListener {

    private var inited = false
    var loading = false
    override var loaded = false
    override var showing = false
    private var onComplete: (() -> Unit)? = null

    private var activity: AndroidLauncher? = null
    private var interstitial: MoPubInterstitial? = null

    // Ad unit id per provider and COPPA audience
    private var unitIds = mapOf(
            AdsService.AdProvider.JoxDev to mapOf(
                    AdsService.CoppaType.NotChildren to "YOUR_JOXDEV_INTERSTITIAL_UNIT_ID",
                    AdsService.CoppaType.Children to "YOUR_JOXDEV_CHILDREN_INTERSTITIAL_UNIT_ID"
            ),
            AdsService.AdProvider.Moisin to mapOf(
                    AdsService.CoppaType.NotChildren to "YOUR_MOISIN_INTERSTITIAL_UNIT_ID",
                    AdsService.CoppaType.Children to "YOUR_MOISIN_CHILDREN_INTERSTITIAL_UNIT_ID"
            ),
            AdsService.AdProvider.Glagolev to mapOf(
                    AdsService.CoppaType.NotChildren to "YOUR_GLAGOLEV_INTERSTITIAL_UNIT_ID",
                    AdsService.CoppaType.Children to "YOUR_GLAGOLEV_CHILDREN_INTERSTITIAL_UNIT_ID"
            ),
            AdsService.AdProvider.BeldaNo to mapOf(
                    AdsService.CoppaType.NotChildren to "YOUR_BELDANO_INTERSTITIAL_UNIT_ID",
                    AdsService.CoppaType.Children to "YOUR_BELDANO_CHILDREN_INTERSTITIAL_UNIT_ID"
            )
    )

    /**
     * Throws a NullPointerException when the current provider or COPPA type has no entry in
     * unitIds.
     */
    fun getUnitId(): String {
        return unitIds[AdsService.adProvider]!![AdsService.coppa]!!
    }

    override fun configure(activity: AndroidLauncher) {
        this.activity = activity
        val unitId = getUnitId()
        interstitial = MoPubInterstitial(activity, unitId)


        // Sends the child-directed flag as a string, so CoppaType.Children gives "true" and any
        // other type gives "false".
        var extras = HashMap<String, String>().apply {
            put("tagForChildDirectedTreatment", (AdsService.coppa == AdsService.CoppaType.Children).toString())
        }
        interstitial?.setLocalExtras(extras)
        interstitial?.setInterstitialAdListener(this)
        log("Inited")
        inited = true
    }

    override fun load() {
        // A call while a request is pending or an ad is already loaded does nothing, so requests
        // are not duplicated.
        if (!loaded && !loading && inited) {
            log("Loading")
            // Set before posting to the UI thread, so calls made before the posted load runs are
            // already blocked.
            loading = true
            activity?.runOnUiThread {
                interstitial?.load()
            }
        }
    }

    override fun show(onComplete: (() -> Unit)?) {
        val activity = activity
        // The activity is copied into a local so the null check holds inside the lambda.
        if (loaded && !loading && inited && activity != null) {
            log("Showing")
            // Kept until onInterstitialDismissed, or a failure while showing, invokes it.
            this.onComplete = onComplete
            showing = true
            activity.runOnUiThread {
                val interstitial = interstitial
                if (interstitial == null) {
                    this.onComplete?.invoke()
                } else if (!interstitial.show()) {
                    this.onComplete?.invoke()
                }
            }
        } else {
            // No ad is ready, so the caller continues without waiting.
            onComplete?.invoke()
        }
    }

    override fun hide() {

    }

    override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
        log("Loaded")
        // Stays true until the ad is dismissed; a failure does not clear it.
        loaded = true
        loading = false
    }

    override fun onInterstitialFailed(interstitial: MoPubInterstitial?, code: MoPubErrorCode?) {
        log("Failed: $code")
        // A failure while showing ends the show, so the caller waiting for it goes on.
        if (showing) onComplete?.invoke()
        loading = false
        showing = false
    }

    override fun onInterstitialShown(interstitial: MoPubInterstitial?) {
        log("Shown")
    }

    override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {
    }

    override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
        log("Complete")
        // Clearing loaded lets the next load call fetch a fresh ad.
        loaded = false
        showing = false
        onComplete?.invoke()
    }

    fun log(s: String) {
        println("MoPub Interstitial: $s")
    }
}
