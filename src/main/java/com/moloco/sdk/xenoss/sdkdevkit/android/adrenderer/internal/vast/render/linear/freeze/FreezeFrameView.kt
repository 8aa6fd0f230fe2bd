package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.scheduling.DispatcherProviderFactory
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * ImageView that shows a still frame of the current [videoUrl] at
 * [positionProvider]`()` whenever [visibleFlow] is true, and hides itself
 * when it turns false.
 *
 * The view is not clickable or focusable and is excluded from accessibility.
 *
 * The visibility collector and frame loading run on [coroutineContext] (defaults to
 * `DispatcherProviderFactory.get().mainImmediate`); the extraction itself runs on
 * the [FrameExtractor]'s own context.
 */
internal class FreezeFrameView : ImageView {

    private val videoUrl: String
    private val positionProvider: () -> Long
    private val visibleFlow: StateFlow<Boolean>
    private val extractor: FrameExtractor
    private val coroutineContext: CoroutineContext

    constructor(
        context: Context,
        videoUrl: String,
        positionProvider: () -> Long,
        visibleFlow: StateFlow<Boolean>,
        extractor: FrameExtractor = FreezeFrameSource(),
        coroutineContext: CoroutineContext = DispatcherProviderFactory.get().mainImmediate,
    ) : super(context) {
        this.videoUrl = videoUrl
        this.positionProvider = positionProvider
        this.visibleFlow = visibleFlow
        this.extractor = extractor
        this.coroutineContext = coroutineContext
        initView()
    }

    private var scope: CoroutineScope? = null
    private var frame: Bitmap? = null
    private var loading = false

    private fun initView() {
        isClickable = false
        isFocusable = false
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        scaleType = ScaleType.FIT_CENTER
        visibility = View.INVISIBLE  // hidden until visibleFlow toggles true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new Job on every attach, since detaching cancels the previous scope and a cancelled
        // scope can't launch again.
        val newScope = CoroutineScope(Job() + coroutineContext)
        scope = newScope
        newScope.launch {
            // StateFlow replays its current value, so a view attached while visibleFlow is already
            // true loads at once.
            visibleFlow.collect { isVisible ->
                if (isVisible) loadFrame() else hide()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope?.cancel()
        scope = null
        // A cancelled extraction never reaches its own reset, so without this loadFrame would
        // return early forever after reattaching.
        loading = false
    }

    private fun hide() {
        visibility = View.INVISIBLE
    }

    private fun loadFrame() {
        // Once a frame is cached it is reused; later positions are never extracted again.
        frame?.let {
            setImageBitmap(it)
            visibility = View.VISIBLE
            return
        }
        if (loading) return
        // `loading` is set before launching so a repeated call doesn't start a second extraction.
        val localScope = scope ?: return
        loading = true
        localScope.launch {
            val extracted = extractor.extractFrame(videoUrl, positionProvider())
            // Cleared before the null check so a failed extraction can be retried the next time
            // visibleFlow turns true.
            loading = false
            if (extracted == null) {
                MolocoLogger.info("FreezeFrameOverlay", "[freeze] no frame extracted — overlay stays hidden")
                return@launch
            }
            // Re-check visibility: it may have turned false while the frame was being extracted.
            // The frame is only cached and shown if visibleFlow is still true.
            if (!visibleFlow.value) return@launch
            frame = extracted
            setImageBitmap(extracted)
            visibility = View.VISIBLE
        }
    }

    companion object
}
