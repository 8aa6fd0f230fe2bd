package com.rendalor.taptaprunner;

/**
 * The core's ad facade. It hands each call on to HeyzapController.instance, the platform hook.
 */
public class AdsService {

    public enum AdProvider { JoxDev, Moisin, Glagolev, BeldaNo }

    public enum CoppaType { NotChildren, Children }

    static public AdsService instance = new AdsService();

    static public AdProvider adProvider = AdProvider.BeldaNo;
    static public CoppaType coppa = CoppaType.NotChildren;

    public boolean hideBanner() {
        return HeyzapController.instance.hideBanner();
    }

    public void showBanner() {
        HeyzapController.instance.showBanner();
    }

    public boolean getInterstitialShowing() {
        // GAP(failscreen)
        return false;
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

    /**
     * The game is never run as an instant app.
     */
    public boolean isInstant() {
        return false;
    }
}
