/*
 * Offers one shared instance through which settings-button, fullscreen, rewarded, hit-top and
 * result-card actions are requested. Every method here has an empty body or returns false, so
 * nothing here shows an ad or a card. The public flags and counters keep their initial values
 * unless callers set them.
 */
package com.rendalor.taptaprunner;

public class CheetahSDKController {

    static public CheetahSDKController instance = new CheetahSDKController();

    public void prepare() {
    }

    public boolean settingsCardRedDotVisible = false;
    public boolean settingsCardCanShow = false;
    public String settingCardData = null;

    public boolean settingButtonNeedUpdate = false;
    public boolean settingButtonRedDotVisible = false;
    public void settingsUpdateMainButton(final SimpleButton btn) {
    }

    public void settingsUpdateButtonRedDot(final SimpleButton btn, boolean isVisable) {
    }

    public void settingsPrepareButtonRedDot(final SimpleButton btn) {
    }

    public void settingsOnButtonTap() {
    }

    public void onOptionsHide() {
    }

    public void onOptionsShow() {
    }

    public void onSettingsPushUpdate() {
    }

    /**
     * Returns false whether or not forced is set, so a caller that checks it before rewardShow
     * never gets a go-ahead.
     */
    public boolean rewardCanShow(boolean forced) {
        return false;
    }

    /**
     * Static, so it is one value for the whole class; it starts at 1 and nothing in this class
     * changes it.
     */
    static public int game_scene = 1;
    public void onLanguageSet() {
    }

    /*
        Fullscreen Ads
     */
    public boolean canShowFullScreenAd() {
        return false;
    }

    public void tryFullScreenAd(boolean forced) {
    }

    public void onVideoClosed() {

    }

    /*
        Rewarded Ads
     */
    public void rewardShow(final int snailsNum, boolean livesReward, int worldUnlock, int petId) {
    }

    public void rewardOnComplete() {
    }

    /*
        Rewarded Ads (hit top)
     */
    public boolean rewardReadyForShow = false;
    public void onMenuStart() {
    }

    public boolean rewardCanShowHitTop(boolean forced) {
        // Returns false for both forced and unforced calls.
        return false;
    }

    public void rewardShowHitTop(final int snailsNum, final boolean livesReward, int worldUnlock, int petId) {
    }

    /*
        Result Card
     */
    public boolean resultCardNeedShow = false;

    public void resultOnButtonTap() {
    }

    public void resultUpdateButton(final SimpleButton btn) {
    }

    public void resultSetupButton(final SimpleButton btn, Float addHeight) {
    }

    public boolean resultAvailableOnfail() {
        // Returns false, so this check never offers a result card on fail.
        return false;
    }

    public void resultOnFailStart() {
    }

    public void rareUpdate(boolean forced) {
    }


    /*
        Video hit top counters
     */
    public int videoHitTop_version = 0;
    /**
     * Like videoHitTop_version above, this starts at zero and no method here changes it.
     */
    public int videoHitTop_played = 0;

}
