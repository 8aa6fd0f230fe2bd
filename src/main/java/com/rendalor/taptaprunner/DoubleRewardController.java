package com.rendalor.taptaprunner;

/**
 * The double-reward offer.
 */
public class DoubleRewardController {

    public static boolean isActive() {
        // GAP(failscreen)
        return false;
    }

    public static void bestLevelComplete() {
        // GAP(failscreen)
    }

    public static void levelFail() {
        // GAP(failscreen)
    }

    public static void reset() {
        // GAP(failscreen)
    }
}
