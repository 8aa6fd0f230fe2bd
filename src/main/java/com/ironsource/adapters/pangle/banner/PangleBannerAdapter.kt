/*
 * Connects LevelPlay banner requests to the Pangle banner SDK. loadAd checks the slot ID, the
 * network adapter and its COPPA child flag, and on any failure reports to the listener and
 * returns. Otherwise it maps the ISBannerSize description to a Pangle size and matching centered
 * layout params, then posts the load to the main thread. Results arrive in a PangleBannerListener,
 * which hands the loaded ad back through setBannerAd so that destroyAd can later detach and
 * destroy it, also on the main thread. Bidding data collection is passed to the network adapter
 * using the same slot ID key.
 */
package com.ironsource.adapters.pangle.banner

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.ironsource.adapters.pangle.PangleAdapter
import com.ironsource.mediationsdk.AdapterUtils
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.bidding.BiddingDataCallback
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.model.NetworkSettings
import com.unity3d.mediation.adapters.levelplay.LevelPlayBaseBanner
import java.lang.ref.WeakReference

class PangleBannerAdapter(settings: NetworkSettings) : LevelPlayBaseBanner<PangleAdapter>(
    settings
) {
    /**
     * Handler on the main looper; both the SDK load and the destroy step are posted here, so they
     * run on the main thread whatever thread the caller uses.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Null until a load succeeds and the listener stores the ad through setBannerAd; destroyAd
     * clears it again.
     */
    private var bannerAd: PAGBannerAd? = null

    // region LevelPlayBaseBanner implementation
    override fun loadAd(
        data: AdData,
        activity: Activity,
        size: ISBannerSize,
        listener: BannerAdListener
    ) {
        // A null or empty slot ID fails at once with code 1002, and no request is built or posted.
        val slotId = data.getString("slotID")
        IronLog.ADAPTER_API.verbose("slotId = $slotId")
        if (slotId.isNullOrEmpty()) {
            val logMessage = "Missing param - slotID"
            IronLog.INTERNAL.error(logMessage)
            listener.onAdLoadFailed(
                AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1002,
                logMessage
            )
            return
        }
        // A local copy lets the null check smart-cast for the rest of the method, even if the
        // inherited property changes.
        val networkAdapter = networkAdapter
        if (networkAdapter == null) {
            val logMessage = "network adapter is null"
            IronLog.INTERNAL.error(logMessage)
            listener.onAdLoadFailed(
                AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
                1000,
                logMessage
            )
            return
        }
        // Child users are rejected before any size or request is built, so the SDK is never called
        // for them.
        if (networkAdapter.isCoppaChildUser()) {
            val logMessage =
                "Child user - Pangle_COPPA indicates the user is a child. Pangle SDK V71 or higher does not support child users."
            IronLog.INTERNAL.error(logMessage)
            listener.onAdLoadFailed(
                AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
                20002,
                logMessage
            )
            return
        }
        val context = activity.applicationContext
        val bannerSize = getBannerSize(context, size)
        val layoutParams = getBannerLayoutParams(context, size)

        // The listener holds this adapter only weakly, so a pending load does not keep it alive;
        // if it has been collected, success is still reported but the ad is not stored.
        val bannerListener = PangleBannerListener(
            listener, WeakReference(this), layoutParams
        )
        val request = PAGBannerRequest(bannerSize).apply {
            // The server data from the bid is attached to the request as its ad string.
            setAdString(data.serverData)
        }
        // loadAd returns before the load starts, and the outcome reaches the mediation listener
        // only through bannerListener.
        mainHandler.post {
            PAGBannerAd.loadAd(slotId, request, bannerListener)
        }
    }

    /**
     * Destroys the current ad if exists
     */
    override fun destroyAd(data: AdData) {
        IronLog.ADAPTER_API.verbose()
        // Runs after any load already posted to the same handler; the interaction listener is
        // removed before destroy, and the field is cleared even when no ad was stored.
        mainHandler.post {
            bannerAd?.apply {
                setAdInteractionListener(null)
                destroy()
            }
            bannerAd = null
        }
    }

    override fun collectBiddingData(
        data: AdData?, context: Context, callback: BiddingDataCallback
    ) {
        // data may be null, so slotId may be null; it is passed on as is, and the log prints it as
        // empty.
        val slotId = data?.getString("slotID")
        IronLog.ADAPTER_API.verbose("slotId = ${slotId.orEmpty()}")
        val networkAdapter = networkAdapter
        if (networkAdapter == null) {
            val logMessage = "network adapter is null"
            IronLog.INTERNAL.error(logMessage)
            callback.onFailure(logMessage)
            return
        }

        networkAdapter.collectBiddingData(context, slotId, callback)
    }

    // endregion

    internal fun setBannerAd(ad: PAGBannerAd?) {
        this.bannerAd = ad
    }

    /**
     * For example, "SMART" gives 728x90 on a large screen and 320x50 otherwise; any description
     * not listed gives a 0x0 size.
     */
    private fun getBannerSize(context: Context, size: ISBannerSize): PAGBannerSize {
        return when (size.description) {
            "BANNER" -> PAGBannerSize.BANNER_W_320_H_50
            "RECTANGLE" -> PAGBannerSize.BANNER_W_300_H_250
            "SMART" -> if (AdapterUtils.isLargeScreen(context)) PAGBannerSize.BANNER_W_728_H_90
            else PAGBannerSize.BANNER_W_320_H_50
            else -> PAGBannerSize(0, 0)
        }
    }

    private fun getBannerLayoutParams(
        context: Context, size: ISBannerSize
    ): FrameLayout.LayoutParams {
        // Mirrors getBannerSize in pixels, so the container matches the requested creative; for
        // example, RECTANGLE is 300x250 dp converted with dpToPixels, and unknown descriptions get
        // 0x0.
        val layoutParams = when (size.description) {
            "BANNER" -> FrameLayout.LayoutParams(
                AdapterUtils.dpToPixels(context, 320), AdapterUtils.dpToPixels(context, 50)
            )
            "RECTANGLE" -> FrameLayout.LayoutParams(
                AdapterUtils.dpToPixels(context, 300), AdapterUtils.dpToPixels(context, 250)
            )
            "SMART" -> if (AdapterUtils.isLargeScreen(context)) FrameLayout.LayoutParams(
                AdapterUtils.dpToPixels(context, 728), AdapterUtils.dpToPixels(context, 90)
            ) else FrameLayout.LayoutParams(
                AdapterUtils.dpToPixels(context, 320), AdapterUtils.dpToPixels(context, 50)
            )
            else -> FrameLayout.LayoutParams(0, 0)
        }
        layoutParams.gravity = Gravity.CENTER
        return layoutParams
    }
}
