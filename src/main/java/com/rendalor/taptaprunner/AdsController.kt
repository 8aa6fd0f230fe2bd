package com.rendalor.taptaprunner

/**
 * When interstitials and the fail banner may show.
 */
object AdsController {

    @JvmField
    var initialTimerIsOver = false

    @JvmStatic
    @JvmOverloads
    fun resetinterstitialTimer(tag: String = "any") {
        // GAP(failscreen)
    }

    @JvmStatic
    fun levelFail() {
        // GAP(failscreen)
    }

    @JvmStatic
    fun newLevelUnlocked(bestLevel: Int) {
        // GAP(failscreen)
    }

    @JvmStatic
    fun interstitialWillShow(): Boolean {
        // GAP(failscreen)
        return false
    }

    fun bannerWillShow(): Boolean {
        // GAP(failscreen)
        return false
    }
}
