package com.rendalor.taptaprunner;

/**
 * Survival lives and the daily survival state.
 */
public class SurvivalController {

    public static int lives;

    /**
     * Lives given by one video.
     */
    public static int LIVES_FROM_ADS() {
        // GAP(survival)
        return 0;
    }

    public static void onGameStart() {
        // GAP(survival)
    }

    public static void newLevelUnlocked(int bestLevel) {
        // GAP(survival)
    }

    public static void onLevelFail() {
        // GAP(survival)
    }

    public static void check_day() {
        // GAP(survival)
    }

    public static void update_time() {
        // GAP(survival)
    }

    public static void video_watched() {
        // GAP(survival)
    }
}
