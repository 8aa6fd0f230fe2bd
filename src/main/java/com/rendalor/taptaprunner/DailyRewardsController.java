package com.rendalor.taptaprunner;

public class DailyRewardsController {

    public static void check() {
        // GAP(menus)
    }
}
