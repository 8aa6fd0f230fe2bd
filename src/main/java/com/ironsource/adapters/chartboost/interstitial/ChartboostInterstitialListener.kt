/*
 * Turns Chartboost interstitial SDK callbacks into calls on the wrapped mediation
 * InterstitialAdListener. A cache result becomes load success or failure. An impression becomes
 * onAdOpened, a click becomes onAdClicked and a dismissal becomes onAdClosed. A show error becomes
 * onAdShowFailed. Show requests and expirations are only logged. The interstitial adapter builds
 * one instance per load, and it keeps no state beyond the listener it wraps.
 */
package com.ironsource.adapters.chartboost.interstitial

import com.chartboost.sdk.callbacks.InterstitialCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ExpirationEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog

class ChartboostInterstitialListener(
    private val listener: InterstitialAdListener
) : InterstitialCallback {

    /** invoked when load has finished */
    override fun onAdLoaded(event: CacheEvent, error: CacheError?) {
        val creativeId = event.adID

        IronLog.ADAPTER_CALLBACK.verbose(String.format("creativeId = %s", creativeId ?: ""))

        if (error != null) {
            IronLog.ADAPTER_CALLBACK.error(String.format("error = %s", error.toString()))
            // Only NO_AD_FOUND counts as no fill; every other cache error code is reported as
            // internal. The SDK's numeric code and error text are passed through unchanged.
            val errorType = when (error.code) {
                CacheError.Code.NO_AD_FOUND -> AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL
                else -> AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL
            }

            listener.onAdLoadFailed(errorType, error.code.errorCode, error.toString())
            return
        }

        // A non-empty creative id goes along as extra data under "creativeId". A null or "" id
        // falls through to the plain success call, so each successful cache calls onAdLoadSuccess
        // exactly once.
        creativeId?.let {
            if (creativeId.isNotEmpty()) {
                listener.onAdLoadSuccess(
                    mapOf(
                        "creativeId" to creativeId
                    )
                )
                return
            }
        }

        listener.onAdLoadSuccess()
    }

    /** invoked before loaded ad onscreen */
    override fun onAdRequestedToShow(event: ShowEvent) {
        IronLog.ADAPTER_CALLBACK.verbose()
    }

    /** invoked once onscreen */
    override fun onAdShown(event: ShowEvent, error: ShowError?) {
        IronLog.ADAPTER_CALLBACK.verbose()

        // A successful show sends nothing here, because the open signal comes from
        // onImpressionRecorded. A failed show uses the fixed code 1000 rather than the SDK's own
        // code.
        if (error != null) {
            IronLog.ADAPTER_CALLBACK.error(String.format("error = %s", error.toString()))
            listener.onAdShowFailed(1000, error.toString())
        }
    }

    /** invoked after impression recorded */
    override fun onImpressionRecorded(event: ImpressionEvent) {
        IronLog.ADAPTER_CALLBACK.verbose()

        // The ad counts as opened when its impression is recorded, not when onAdShown fires.
        listener.onAdOpened()
    }

    /** invoked after click recorded */
    override fun onAdClicked(event: ClickEvent, error: ClickError?) {
        IronLog.ADAPTER_CALLBACK.verbose()

        if (error != null) {
            // A click error is logged at verbose level only, and the click below is still
            // forwarded.
            IronLog.ADAPTER_CALLBACK.verbose(String.format("clickError = %s", error.toString()))
        }

        listener.onAdClicked()
    }

    /** invoked when the ad expires */
    override fun onAdExpired(event: ExpirationEvent) {
        IronLog.ADAPTER_CALLBACK.verbose()
    }

    /** invoked after dismissal of ad */
    override fun onAdDismiss(event: DismissEvent) {
        IronLog.ADAPTER_CALLBACK.verbose()

        // Closing is reported on every dismissal, with no check of the event's contents.
        listener.onAdClosed()
    }
}
