package com.rendalor.taptaprunner;

import com.badlogic.gdx.utils.IntArray;

/**
 * The runers (pets): which are unlocked, the one in play and the crates waiting to open.
 */
public class RunersController {

    /** Runer speed factor; below 1 it sets the zoom target. */
    public static float runerSpeedF = 1f;
    public static boolean onSnail;
    /** Crate DNAs waiting for their popup. */
    public static final IntArray crates_fail_waits = new IntArray();
    /** The runer in play. */
    public static int current = 0;

    public static boolean crateOpened(int dna) {
        // GAP(gameplay)
        return false;
    }

    public static boolean runerUnlocked(int id) {
        // GAP(gameplay)
        return false;
    }

    /**
     * True if a runer was unlocked.
     */
    public static boolean newLevelUnlocked(int bestLevel) {
        // GAP(gameplay)
        return false;
    }

    /**
     * Runer id for the pet button's face texture.
     */
    public static int getPetChooseButtonRuner() {
        // GAP(gameplay)
        return 0;
    }

    public static boolean crateVideoReady() {
        // GAP(gameplay)
        return false;
    }

    public static boolean haveCratesForUnlock() {
        // GAP(gameplay)
        return false;
    }

    public static void buyRuner(int id) {
        // GAP(gameplay)
    }

    public static void onCrateOpen(int dna) {
        // GAP(gameplay)
    }
}
