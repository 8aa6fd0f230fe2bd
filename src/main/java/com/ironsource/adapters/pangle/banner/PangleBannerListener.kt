/*
 * Receives the load and interaction callbacks of one Pangle banner request and forwards them to
 * the LevelPlay BannerAdListener. On load it stores the ad in the adapter if the adapter is still
 * alive, registers itself for the ad's interactions, and reports the banner view using the layout
 * params fixed at request time.
 */
package com.ironsource.adapters.pangle.banner

import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog
import java.lang.ref.WeakReference

class PangleBannerListener(
    private val listener: BannerAdListener,
    private val adapter: WeakReference<PangleBannerAdapter>,
    private val layoutParams: FrameLayout.LayoutParams
) : PAGBannerAdLoadListener, PAGBannerAdInteractionListener {

    override fun onAdLoaded(ad: PAGBannerAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
        // The ad is stored before success is reported, so that a later destroyAd can find it.
        adapter.get()?.setBannerAd(ad)
        ad.setAdInteractionListener(this)
        listener.onAdLoadSuccess(ad.bannerView, layoutParams)
    }

    override fun onError(code: Int, message: String) {
        IronLog.ADAPTER_CALLBACK.error("Failed to load - error code = $code, message = $message")
        // Only code 20001 counts as no fill; every other code is an internal error, and the SDK
        // code and message are passed through unchanged.
        val errorType = if (code == 20001) {
            AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL
        } else {
            AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL
        }
        listener.onAdLoadFailed(errorType, code, message)
    }

    /**
     * A show is reported to mediation as an open.
     */
    override fun onAdShowed() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdOpened()
    }

    override fun onAdClicked() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClicked()
    }

    /**
     * A dismissal is only logged and is not forwarded.
     */
    override fun onAdDismissed() {
        IronLog.ADAPTER_CALLBACK.verbose()
    }
}
