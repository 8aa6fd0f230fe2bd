/*
 * Bridges Pangle's interstitial load and interaction callbacks to the mediation
 * InterstitialAdListener. Load results update the adapter's stored ad and availability flag before
 * the mediation listener hears of them, while show, click and dismiss events are forwarded
 * unchanged.
 */
package com.ironsource.adapters.pangle.interstitial

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog
import java.lang.ref.WeakReference

class PangleInterstitialListener(
    private val listener: InterstitialAdListener,
    private val adapter: WeakReference<PangleInterstitialAdapter>
) : PAGInterstitialAdLoadListener, PAGInterstitialAdInteractionListener {

    override fun onAdLoaded(interstitialAd: PAGInterstitialAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
        // The adapter is held weakly, so if it has been collected these updates are skipped while
        // onAdLoadSuccess is still reported.
        adapter.get()?.setInterstitialAd(interstitialAd)
        adapter.get()?.setInterstitialAdAvailability(true)
        listener.onAdLoadSuccess()
    }

    override fun onError(code: Int, message: String) {
        IronLog.ADAPTER_CALLBACK.error("Failed to load - error code = $code, message = $message")

        adapter.get()?.setInterstitialAdAvailability(false)
        listener.onAdLoadFailed(
            // 20001 is Pangle's no-fill error code
            if (code == 20001) {
                AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL
            } else {
                // Every other code, for example 20000, is reported as an internal error along with
                // the original code and message.
                AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL
            }, code, message
        )
    }

    override fun onAdShowed() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdOpened()
    }

    override fun onAdClicked() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClicked()
    }

    /**
     * Dismissal only forwards the close event and leaves the adapter's availability flag as it is.
     */
    override fun onAdDismissed() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClosed()
    }
}
