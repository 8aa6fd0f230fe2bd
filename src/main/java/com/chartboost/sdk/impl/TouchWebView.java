/*
 * Extends AdWebView so that installing a web view client also installs a touch listener, which
 * records each touch event on the client's TouchTracker when the client provides one.
 */
package com.chartboost.sdk.impl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;

import org.jetbrains.annotations.NotNull;

public final class TouchWebView extends AdWebView {
    public TouchWebView(Context context) {
        super(context);
    }

    @Override // android.webkit.WebView
    public void setWebViewClient(@NotNull WebViewClient webViewClient) {
        super.setWebViewClient(webViewClient);
        // Any other client type gives a null tracker, so touches are still filtered but nothing is
        // recorded.
        final TouchTracker touchTracker = webViewClient instanceof TouchTrackingWebViewClient ? ((TouchTrackingWebViewClient) webViewClient).getTouchTracker() : null;
        // Each call replaces the previous listener, so recording follows the most recently set
        // client.
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return TouchWebView.handleTouch(touchTracker, view, motionEvent);
            }
        });
    }

    public static final boolean handleTouch(TouchTracker touchTracker, View view, MotionEvent motionEvent) {
        if (touchTracker != null) {
            touchTracker.recordTouch(motionEvent);
        }
        // Consumes move events
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }
}
