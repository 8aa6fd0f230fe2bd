/*
 * Abstract ad view base that forwards its arguments to AdViewBase and supplies two factories: by
 * default the ad view is a new AdWebView, and the chrome client is an AdWebChromeClient built from
 * the view passed in plus the callback and eventTracker captured here.
 */
package com.chartboost.sdk.impl

import android.content.Context
import android.view.View
import android.webkit.WebChromeClient

internal abstract class WebViewAdBase(
    context: Context,
    location: String,
    adUnit: AdUnit,
    adConfig: AdConfig,
    adId: String?,
    callback: AdCallback,
    eventTracker: EventTracker = EventTracker(),
    viewportHandler: ViewportHandler,
    createAdView: (Context) -> AdWebView = ::createNativeView,
) : AdViewBase(
        context = context,
        location = location,
        adUnit = adUnit,
        adConfig = adConfig,
        adId = adId,
        viewportHandler = viewportHandler,
        createAdView = createAdView,
        createChromeClient = { view ->
            createChromeClient(
                callback = callback,
                eventTracker = eventTracker,
                view = view,
            )
        },
) {
    private companion object {
        fun createNativeView(context: Context): AdWebView {
            return AdWebView(context)
        }

        /**
         * Called through the lambda passed to AdViewBase, so callback and eventTracker reach each
         * chrome client it creates.
         */
        fun createChromeClient(
            callback: AdCallback,
            eventTracker: EventTracker,
            view: View,
        ): WebChromeClient {
            return AdWebChromeClient(view = view, callback = callback, eventTracker = eventTracker)
        }
    }
}
