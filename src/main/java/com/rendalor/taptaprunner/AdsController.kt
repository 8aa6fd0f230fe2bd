package com.rendalor.taptaprunner

import com.badlogic.gdx.utils.TimeUtils

/**
 * When interstitials and the fail banner may show. An interstitial is offered on a fail once
 * ADS_INTERSTITIAL_INITIAL_TIME seconds have passed since the start and ADS_INTERSTITIAL_TIME
 * seconds since the last interstitial or good event (a new best level, a watched video).
 */
object AdsController {

    @JvmField
    var initialTimerIsOver = false

    /** Start of the run of the game, in ms. */
    @JvmField
    var startTime = TimeUtils.millis()

    /** Last interstitial or good event, in ms. */
    @JvmField
    var timerStart = startTime

    @JvmStatic
    @JvmOverloads
    fun resetinterstitialTimer(tag: String = "any") {
        timerStart = TimeUtils.millis()
        AdsService.instance.interstitialShowing = false
    }

    @JvmStatic
    fun levelFail() {
        if (interstitialWillShow()) AdsService.instance.showInterstitial()
    }

    @JvmStatic
    fun newLevelUnlocked(bestLevel: Int) {
        resetinterstitialTimer("good_event")
    }

    @JvmStatic
    fun interstitialWillShow(): Boolean {
        val now = TimeUtils.millis()
        if (!initialTimerIsOver && now - startTime >= Consts.ADS_INTERSTITIAL_INITIAL_TIME * 1000L) initialTimerIsOver = true
        return initialTimerIsOver && now - timerStart >= Consts.ADS_INTERSTITIAL_TIME * 1000L
                && !Vars.adsDisabled && Vars.world != 1000 && !RunersController.onSnail
                && Vars.totalLevelsComplete() >= Consts.ADS_INTERSTITIAL_MIN_LEVEL
                && HeyzapController.instance.interstitialIsReady()
    }

    fun bannerWillShow(): Boolean {
        return Consts.WITH_AD_BANNER && !Vars.adsDisabled
    }
}
