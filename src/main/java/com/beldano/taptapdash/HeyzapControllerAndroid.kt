/*
 * Bridges the game's ad hooks to AdMobMediation and CheetahSDKController on Android: it shows and
 * hides the banner, shows interstitials, and routes rewarded-video requests. showRewardVideo
 * stores the requested reward in private fields before an AdMob video plays, and the completion
 * callback later reads them to grant exactly one kind of reward on the libGDX render thread.
 * update() runs every frame to refresh video availability on the fail screen and to force the
 * banner hidden in early-game or snail states. AndroidLauncher.skipResume is raised before a
 * full-screen ad and lowered in its callback.
 */
package com.beldano.taptapdash

import com.badlogic.gdx.Gdx
import com.rendalor.taptaprunner.AdMobNativeAtFailScreen
import com.rendalor.taptaprunner.AdsController
import com.rendalor.taptaprunner.BoostersController
import com.rendalor.taptaprunner.ButtonsController
import com.rendalor.taptaprunner.CheetahSDKController
import com.rendalor.taptaprunner.Consts
import com.rendalor.taptaprunner.Debug
import com.rendalor.taptaprunner.DoubleRewardController
import com.rendalor.taptaprunner.Game
import com.rendalor.taptaprunner.GameGUI
import com.rendalor.taptaprunner.HeyzapController
import com.rendalor.taptaprunner.Index
import com.rendalor.taptaprunner.Mate
import com.rendalor.taptaprunner.PopUp_Nointernet
import com.rendalor.taptaprunner.PopUp_RewardVideoNotReady
import com.rendalor.taptaprunner.PopUp_RewardVideoNotReadyShort
import com.rendalor.taptaprunner.RunersController
import com.rendalor.taptaprunner.Statistic
import com.rendalor.taptaprunner.SurvivalController
import com.rendalor.taptaprunner.Vars

/**
 * With the companion's disabled fixed at false, every "if (disabled) return" guard in this class
 * lets the call through.
 */
class HeyzapControllerAndroid(private val application: AndroidLauncher) : HeyzapController() {
    /**
     * These four fields hold the pending reward between showRewardVideo and
     * onRewardedVideoCompleted, and only the AdMob branch writes them.
     */
    private var rewardVideoSnailsNum: Int = 0
    private var rewardVideoWorldUnlock: Int = 0
    private var rewardVideoPetId: Int = 0
    private var rewardVideoLivesReward: Boolean = false
    /**
     * Counts update() calls and is reset only after a check on the fail screen, so away from that
     * screen it keeps growing and the check fires on the first frame the fail screen appears.
     */
    private var checkVideoAvailableCounter : Int = 0
    private var isVideoAvailable : Boolean = false


    init {
        // start() is called during construction, so the setupCallbacks() step runs once per
        // instance.
        start()
    }

    override fun start() {
        if (disabled) return
        setupCallbacks()
    }

    override fun rareUpdate() {
        fetchRewardVideo()
    }

    /**
     * The mediation layer is prepared first; rareUpdate() then asks it to load a rewarded video.
     */
    override fun prepare() {
        if (disabled) return
        AdMobMediation.prepare()
        prepareBanner(false)
        rareUpdate()
    }

    override fun removeAds() {
        hideBanner()
        AdMobNativeAtFailScreen.instance.disable()
    }

    override fun update() {

        if (disabled) return
        checkVideoAvailableCounter++
        // re-check video availability about every 10 seconds while on the fail screen
        if (checkVideoAvailableCounter > 10*60 ) {
            val game : Game? = Vars.game
            if (game != null) {
                val gui : GameGUI? = game.gui
                // Availability is refreshed only while the fail GUI is visible, and a missing
                // video triggers a new fetch.
                if (gui != null && gui.atFail) {
                    isVideoAvailable = AdMobMediation.rewardBasedVideoIsReady()
                    if (!isVideoAvailable) fetchRewardVideo()

                    checkVideoAvailableCounter = 0
                }
            }
        }

        // The banner is hidden again every frame while this holds, so a banner shown elsewhere
        // cannot stay up in world 0 below ADS_BANNER_MIN_LEVEL or while RunersController.onSnail
        // is set.
        if (((Vars.game != null) && (Vars.totalLevelsComplete() < Consts.ADS_BANNER_MIN_LEVEL) && (Vars.world == 0)) || RunersController.onSnail) {
            hideBanner()
        }
    }


    private fun prepareBanner(showNow: Boolean) {
        if (!Consts.WITH_AD_BANNER) return
    }

    override fun showBanner() {
        if (disabled) return
        if (!Consts.WITH_AD_BANNER) return
        if (Vars.adsDisabled) return
        AdMobMediation.bannerShow()
    }

    override fun bannerShown(): Boolean {
        return AdMobMediation.bannerIsHidden == false
    }

    override fun hideBanner(): Boolean {
        // The result is false only when the banner feature is compiled out, and true even if no
        // banner was showing.
        if (!Consts.WITH_AD_BANNER) return false
        AdMobMediation.bannerHide()
        return true
    }

    override fun interstitialIsReady(): Boolean {
        return AdMobMediation.interstitialIsReady()
    }

    override fun showinterstitialForTag() {
        if (disabled) return
        // No interstitial is shown while a banner is already visible.
        if (Vars.adsDisabled || bannerShown()) return

        AndroidLauncher.skipResume = true
        // The lambda runs after the interstitial and clears the wait overlay, restarts the
        // interstitial timer, logs the view and lowers skipResume.
        AdMobMediation.interstitialShow {
            Index.instance.removePleaseWait()
            AdsController.resetinterstitialTimer("any")
            Statistic.insctance.interstitialShown()
            AndroidLauncher.skipResume = false
        }
    }

    override fun getRewardVideoSnailsNum(): Int {
        return rewardVideoSnailsNum
    }

    override fun rewardVideoIsReady(): Boolean {
        return AdMobMediation.rewardBasedVideoIsReady()
    }

    override fun fetchRewardVideo() {
        if (disabled) return
        AdMobMediation.rewardBasedVideoCheck()
    }

    override fun showRewardVideo(snailsNum: Int, livesReward: Boolean, worldUnlock: Int, petId : Int) {
        if (disabled) return
        Debug.log("Ads Controller: showRewardVideo")

        if (livesReward) {
            ButtonsController.doAction("AnyPopUpClose")
        }

        // Sources are tried in a fixed order: a CheetahSDK "hit top" reward, then a ready AdMob
        // video, then a CheetahSDK fallback, and finally a popup.
        if (CheetahSDKController.instance.rewardCanShowHitTop(true)) {
            if (!rewardVideoIsReady()) fetchRewardVideo()

            ButtonsController.lockForTime(40)
            CheetahSDKController.instance.rewardShowHitTop(snailsNum, livesReward, worldUnlock, petId)

        } else if (AdMobMediation.rewardBasedVideoIsReady()) {

            // Stored before showing because the completion callback takes no parameters and reads
            // these fields.
            rewardVideoSnailsNum = snailsNum
            rewardVideoLivesReward = livesReward
            rewardVideoWorldUnlock = worldUnlock
            rewardVideoPetId = petId

            AndroidLauncher.skipResume = true
            Debug.log("Ads Controller: video is ready. Showing...")
            AdMobMediation.rewardBasedVideoShow(
                    { onRewardedVideoCompleted() },
                    { onRewardedVideoIncomplete() })

        } else {
            // The fetch runs before the fallback so a video may be ready for the next request.
            fetchRewardVideo()
            // CheetahSDK ads
            if (CheetahSDKController.instance.rewardCanShow(true)) {
                Debug.log("Ads Controller: show cross promo")
                ButtonsController.lockForTime(40)
                CheetahSDKController.instance.rewardShow(snailsNum, livesReward, worldUnlock, petId)
            } else {
                if (Vars.index != null) {
                    if (Mate.isConnectedToNetwork()) {
                        // For example, a snails-only request (false, 0, 0) gets
                        // PopUp_RewardVideoNotReady, while any lives, world or pet request gets
                        // the short variant.
                        if (livesReward || worldUnlock > 0 || petId > 0) {
                            Vars.index.addPopupToNext(PopUp_RewardVideoNotReadyShort())
                        } else {
                            Vars.index.addPopupToNext(PopUp_RewardVideoNotReady())
                        }
                    } else {
                        Vars.index.addPopupToNext(PopUp_Nointernet())
                    }
                }
            }
        }
    }

    private fun onRewardedVideoCompleted() {
        Debug.log("Ads Controller: onRewardedVideoCompleted")
        if (Consts.ADS_INTERSTITIAL_GOODEVENT_C_REWARDVIDEO) {
            Gdx.app.postRunnable(Runnable { AdsController.resetinterstitialTimer("good_event") })
        }


        // The reward is granted on the render thread because the ad callback may arrive on another
        // thread.
        Gdx.app.postRunnable {
            // Only one reward is given, and world unlock wins over lives, then pet, then snails:
            // worldUnlock=2 with petId=5 unlocks the world and opens no crate.
            if (rewardVideoWorldUnlock > 0) {
                Vars.giveWorldUnlockVideoReward(rewardVideoWorldUnlock)
            } else if (rewardVideoLivesReward) {
                SurvivalController.video_watched()
            } else if (rewardVideoPetId > 0) {
                RunersController.onCrateOpen(rewardVideoPetId)
            } else {
                BoostersController.addSnail(rewardVideoSnailsNum, true, true)
                DoubleRewardController.reset()
            }

            Vars.hideFailFailedText = true

            // log
            Statistic.insctance.videoWatched(
                rewardVideoSnailsNum,
                rewardVideoLivesReward,
                rewardVideoWorldUnlock,
                rewardVideoPetId
            )
        }

        // This is lowered right away, before the posted runnable grants the reward.
        AndroidLauncher.skipResume = false
    }

    private fun onRewardedVideoIncomplete() {
        // our reward videos are imortant so we not reseting timer here
        Debug.log("Ads Controller: onRewardedVideoIncomplete")
        // On an unfinished video the snails shop is closed and no reward is given.
        Gdx.app.postRunnable(Runnable {
            val game : Game? = Index.instance.game
            if (game != null) {
                val gui : GameGUI? = game.gui
                if (gui != null) {
                    gui.snailsShop.hide(false)
                }
            }
        })
        AndroidLauncher.skipResume = false
    }

    /// dummy
        override fun showDebug() {

    }

    private fun setupCallbacks() {

    }

    companion object {
        const val disabled = false
    }
}
