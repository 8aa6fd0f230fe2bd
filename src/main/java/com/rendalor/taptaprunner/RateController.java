package com.rendalor.taptaprunner;

/**
 * When to ask the player to rate the game.
 */
public class RateController {

    public static boolean rated;
    public static boolean locked;

    public static void levelReset() {
        // GAP(gameplay)
    }

    public static void failShown() {
        // GAP(gameplay)
    }

    public static void bestLevelReached() {
        // GAP(gameplay)
    }
}
