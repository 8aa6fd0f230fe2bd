package com.rendalor.taptaprunner;

/**
 * Adjusts the run speed from wins and fails.
 */
public class DynamicSpeedController {

    public static void levelWon() {
        // GAP(gameplay)
    }

    public static void levelStart() {
        // GAP(gameplay)
    }

    public static void levelFail() {
        // GAP(gameplay)
    }
}
