package com.rendalor.taptaprunner;

/**
 * Every readiness query returns false or 0 and every other action does nothing, so no banner,
 * interstitial or reward video is shown; a reward video asked for tells the player none is ready.
 */
public class HeyzapController {

    static public HeyzapController instance = new HeyzapController();

    public void prepare() {
    }

    public void removeAds() {
    }

    public void start() {
    }

    public boolean interstitialIsReady() {
        return false;
    }

    public void showinterstitialForTag() {
    }

    public boolean rewardVideoIsReady() {
        return false;
    }

    public void showRewardVideo(final int snailsNum, boolean livesReward, int worldUnlock, int petId) {
        // As on Android when no video is ready: the lives popup closes and the player is told.
        if (Vars.index == null) return;
        if (livesReward) ButtonsController.doAction("AnyPopUpClose");
        if (!Mate.isConnectedToNetwork()) Vars.index.addPopupToNext(new PopUp_Nointernet());
        else if (livesReward || worldUnlock > 0 || petId > 0) Vars.index.addPopupToNext(new PopUp_RewardVideoNotReadyShort());
        else Vars.index.addPopupToNext(new PopUp_RewardVideoNotReady());
    }

    public void fetchRewardVideo() {
    }

    public int getRewardVideoSnailsNum() {
        return 0;
    }

    public void showDebug() {
    }

    public boolean bannerShown() {
        return false;
    }

    public void showBanner() {
    }

    public boolean hideBanner() {
        return false;
    }

    /**
     * Static and shared; nothing in this class changes it from 0.
     */
    static public float bannerHeight = 0;

    public void update() {
    }

    public void rareUpdate(){

    }
}
