package com.rendalor.taptaprunner;

/**
 * Every readiness query returns false or 0 and every action does nothing, so no banner,
 * interstitial or reward video is shown.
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

    public void showRewardVideo(final int level_reward, boolean align, int rand1, int rand2) {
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
