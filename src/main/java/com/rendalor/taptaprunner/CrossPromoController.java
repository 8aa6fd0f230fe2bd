package com.rendalor.taptaprunner;

/**
 * Cross promotion after a fail. waitForBanner marks a promotion card waiting to be shown; the
 * social popups clear it so that no card follows them.
 */
public class CrossPromoController {

    public static boolean waitForBanner = false;

    public static void check() {
        if (waitForBanner && CheetahSDKController.instance.canShowFullScreenAd()) {
            waitForBanner = false;
            CheetahSDKController.instance.tryFullScreenAd(false);
        }
    }
}
