/*
 * Declares the contract for an interstitial ad: configure, load, show with completion, and
 * loaded/showing state.
 */
package com.beldano.taptapdash.mopub

import com.beldano.taptapdash.AndroidLauncher

interface IMoPubInterstitial {

    val loaded: Boolean
    val showing: Boolean

    fun configure(activity: AndroidLauncher)

    fun load()
    fun show(onComplete: (() -> Unit)?)
    fun hide()
}
