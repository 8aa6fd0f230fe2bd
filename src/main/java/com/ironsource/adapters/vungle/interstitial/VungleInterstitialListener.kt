/*
 * Bridges Vungle interstitial callbacks to the mediation layer's InterstitialAdListener and logs
 * each event. Load results go to onAdLoadSuccess or onAdLoadFailed, and play failures go to
 * onAdShowFailed. Impression, click and end events become onAdOpened, onAdClicked and onAdClosed,
 * while start and leave-application events are only logged.
 */
package com.ironsource.adapters.vungle.interstitial

import com.ironsource.adapters.vungle.VungleAdapter
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.logger.IronLog
import com.vungle.ads.BaseAd
import com.vungle.ads.VungleError

class VungleInterstitialListener(
    private val listener: InterstitialAdListener
) : com.vungle.ads.InterstitialAdListener {

    override fun onAdLoaded(baseAd: BaseAd) {
        // When creativeId is null or empty, success is reported with no extra data; otherwise it
        // is passed under the "creativeId" key.
        baseAd.creativeId.let {
            IronLog.ADAPTER_CALLBACK.verbose("creativeId = ${it ?: ""}")
            if (it.isNullOrEmpty()) {
                listener.onAdLoadSuccess()
            } else {
                listener.onAdLoadSuccess(mapOf("creativeId" to it))
            }
        }
    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        IronLog.ADAPTER_CALLBACK.error("Failed to load, errorCode = ${adError.code}, errorMessage = ${adError.errorMessage}")
        // VungleAdapter.getLoadErrorType supplies the error type, and the code and message pass
        // through unchanged.
        listener.onAdLoadFailed(VungleAdapter.getLoadErrorType(adError), adError.code, adError.errorMessage)
    }

    override fun onAdStart(baseAd: BaseAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
    }

    override fun onAdImpression(baseAd: BaseAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
        // Opened is reported on impression, not on onAdStart.
        listener.onAdOpened()
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        IronLog.ADAPTER_CALLBACK.error("Failed to play, errorCode = ${adError.code}, errorMessage = ${adError.errorMessage}")
        listener.onAdShowFailed(adError.code, adError.errorMessage)
    }

    override fun onAdClicked(baseAd: BaseAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClicked()
    }

    override fun onAdLeftApplication(baseAd: BaseAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
    }

    override fun onAdEnd(baseAd: BaseAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
        // The end of the ad is reported as its closing.
        listener.onAdClosed()
    }

}
