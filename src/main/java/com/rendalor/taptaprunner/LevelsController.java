package com.rendalor.taptaprunner;

/**
 * Builds a level's tiles and actions.
 */
public class LevelsController {

    public static void prepareLevel(int level) {
        // GAP(gameplay)
    }

    public static void reset() {
        // GAP(gameplay)
    }

    public static void shiftPos(float dx, float dy) {
        // GAP(gameplay)
    }
}
