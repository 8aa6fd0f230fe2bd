package com.rendalor.taptaprunner;

/**
 * The core's ad facade. It hands each call on to HeyzapController.instance, the platform hook.
 */
public class AdsService {

    static public AdsService instance = new AdsService();

    public void hideBanner() {
        HeyzapController.instance.hideBanner();
    }

    public void showBanner() {
        HeyzapController.instance.showBanner();
    }

    /** Set when an interstitial is asked for; the timer reset of its close callback clears it. */
    public boolean interstitialShowing = false;

    public boolean getInterstitialShowing() {
        return interstitialShowing;
    }

    /**
     * Asks the platform for an interstitial. The platform shows none while a banner is shown or
     * ads are removed, so the flag is set only when one can show.
     */
    public void showInterstitial() {
        if (Vars.adsDisabled || !HeyzapController.instance.interstitialIsReady() || HeyzapController.instance.bannerShown()) return;
        interstitialShowing = true;
        HeyzapController.instance.showinterstitialForTag();
    }

    /**
     * A reward of snails, survival lives, a world unlock or a pet crate; the platform tells when
     * no video is ready.
     */
    public void showRewardVideo(int snailsNum, boolean livesReward, int worldUnlock, int petId) {
        HeyzapController.instance.showRewardVideo(snailsNum, livesReward, worldUnlock, petId);
    }

    /** The fail screen's native ad, placed above linkedNode (the retry button). */
    public void showFailAd(SimpleButton linkedNode) {
        AdMobNativeAtFailScreen.instance.linked_node = linkedNode;
        AdMobNativeAtFailScreen.instance.showAd();
    }

    public void hideFailAd() {
        AdMobNativeAtFailScreen.instance.hideAd();
    }

    /** Once a frame, from the game loop. */
    public void update() {
        HeyzapController.instance.update();
        AdMobNativeAtFailScreen.instance.update();
    }

    public void rareUpdate() {
        HeyzapController.instance.rareUpdate();
    }

    public boolean rewardVideoIsReady() {
        return HeyzapController.instance.rewardVideoIsReady();
    }

    public int getRewardVideoSnailsNum() {
        return HeyzapController.instance.getRewardVideoSnailsNum();
    }
}
