package com.rendalor.taptaprunner;

/**
 * Eases the run speed on a level that keeps failing: 1% slower per fail since the last new best
 * level, at most 10%. The factor is taken when a level starts.
 */
public class DynamicSpeedController {

    public static int fails = 0;
    public static float speedF = 1f;

    public static void levelWon() {
        fails = 0;
    }

    public static void levelStart() {
        speedF = 1f - Math.min(fails, 10) * 0.01f;
    }

    public static void levelFail() {
        fails++;
    }
}
