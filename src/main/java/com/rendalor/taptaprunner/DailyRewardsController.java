package com.rendalor.taptaprunner;

/**
 * Daily rewards, checked when the menu opens and after a fail.
 */
public class DailyRewardsController {

    /**
     * The program has no daily reward (no reward table and no popup for one), so there is never
     * one to hand out.
     */
    public static void check() {
    }
}
