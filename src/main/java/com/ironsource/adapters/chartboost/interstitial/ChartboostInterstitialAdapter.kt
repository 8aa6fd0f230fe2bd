/*
 * Loads and shows Chartboost interstitial ads for the LevelPlay mediation layer. loadAd reads
 * "adLocation" from the ad data and builds a fresh Interstitial with a
 * ChartboostInterstitialListener that forwards SDK events to the mediation listener, then starts
 * caching. Load results arrive later through that listener, not from loadAd itself. showAd and
 * isAdAvailable read the same interstitialAd field that loadAd sets and destroyAd clears, so a
 * show works only after a load whose cache succeeded. Bidding data is delegated to the shared
 * network adapter.
 */
package com.ironsource.adapters.chartboost.interstitial

import android.app.Activity
import android.content.Context

import com.chartboost.sdk.ads.Interstitial
import com.ironsource.adapters.chartboost.ChartboostAdapter
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.bidding.BiddingDataCallback
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.model.NetworkSettings
import com.unity3d.mediation.adapters.levelplay.LevelPlayBaseInterstitial

class ChartboostInterstitialAdapter(
    networkSettings: NetworkSettings
) : LevelPlayBaseInterstitial<ChartboostAdapter>(networkSettings) {

    /**
     * Holds the ad from the most recent successful call to the constructor in loadAd; null before
     * any load and after destroyAd.
     */
    private var interstitialAd: Interstitial? = null

    override fun loadAd(
        adData: AdData,
        context: Context,
        adListener: InterstitialAdListener
    ) {
        val adLocation = adData.getString("adLocation")
        IronLog.ADAPTER_API.verbose(String.format("adLocation = %s", adLocation ?: ""))

        // A null or empty location fails the load at once with the internal type and code 1002;
        // because this returns before the assignment below, any ad from an earlier load stays in
        // the field.
        if (adLocation.isNullOrEmpty()) {
            val errorMessage = String.format("Missing param - %s", "adLocation")
            IronLog.INTERNAL.error(errorMessage)
            adListener.onAdLoadFailed(
                AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
                1002,
                errorMessage
            )
            return
        }

        val serverData = adData.serverData

        // Each load replaces the previous Interstitial reference with a new one.
        interstitialAd =
            Interstitial(adLocation, ChartboostInterstitialListener(adListener), ChartboostAdapter.getMediation())

        // Non-empty server data is handed to cache; null or "" takes the plain cache path instead.
        if (!serverData.isNullOrEmpty()) {
            interstitialAd?.cache(serverData)
        } else {
            interstitialAd?.cache()
        }
    }

    override fun showAd(
        adData: AdData,
        activity: Activity,
        adListener: InterstitialAdListener
    ) {
        IronLog.ADAPTER_API.verbose()

        // False when nothing was loaded, after destroyAd, or while the ad is not yet cached; the
        // listener then gets code 1001 and show is never called.
        if (!isAdAvailable(adData)) {
            IronLog.INTERNAL.error("Ad is not available")
            adListener.onAdShowFailed(
                1001,
                "Ad is not available"
            )
            return
        }

        interstitialAd?.show()
    }

    override fun isAdAvailable(adData: AdData) =
        interstitialAd?.isCached() == true

    override fun destroyAd(adData: AdData) {
        IronLog.ADAPTER_API.verbose()

        // Only drops the reference; no method is called on the Chartboost object.
        interstitialAd = null
    }

    override fun collectBiddingData(
        adData: AdData?,
        context: Context,
        biddingDataCallback: BiddingDataCallback
    ) {
        val adapter = networkAdapter
        // Without a network adapter the callback still gets an answer, via onFailure.
        if (adapter == null) {
            IronLog.INTERNAL.error("Network adapter is null")
            biddingDataCallback.onFailure("Network adapter is null")
            return
        }

        adapter.collectBiddingData(biddingDataCallback)
    }
}
