package com.rendalor.taptaprunner;

public class CrossPromoController {

    public static boolean waitForBanner = false;

    public static void check() {
        // GAP(menus)
    }
}
