package com.rendalor.taptaprunner;

import com.badlogic.gdx.utils.IntArray;

/**
 * The runers (pets): which are unlocked, the one in play and the crates waiting to open. Runer 0
 * is there from the start; runers 1 to 8 come with best levels, 10 to 13 in crates found at best
 * levels and opened with a video; the others (9, 14 to 19) are given or bought (buyRuner).
 */
public class RunersController {

    public static final int[] LEVEL_RUNERS = {1, 2, 3, 4, 5, 6, 7, 8};
    public static final int[] LEVEL_RUNERS_AT = {3, 6, 10, 15, 20, 30, 45, 60};
    public static final int[] CRATE_RUNERS = {10, 11, 12, 13};
    public static final int[] CRATE_RUNERS_AT = {8, 18, 28, 40};
    /** Speed factor on the snail. */
    public static final float SNAIL_SPEED_F = 0.6f;

    /** Runer speed factor; below 1 it sets the zoom target. */
    public static float runerSpeedF = 1f;
    public static boolean onSnail;
    /** Crate DNAs waiting for their popup. */
    public static final IntArray crates_fail_waits = new IntArray();
    /** Unlocked runer ids (kept by Saves). */
    public static final IntArray unlocked = IntArray.with(0);
    /** The runer in play. */
    public static int current = 0;

    public static boolean crateOpened(int dna) {
        return runerUnlocked(dna);
    }

    public static boolean runerUnlocked(int id) {
        return unlocked.contains(id);
    }

    /**
     * Unlocks the runers due at this best level, each with its badge, and puts its crate in the
     * waiting list. True if a runer was unlocked.
     */
    public static boolean newLevelUnlocked(int bestLevel) {
        boolean got = false;
        for (int i = 0; i < LEVEL_RUNERS.length; i++) {
            if (bestLevel >= LEVEL_RUNERS_AT[i] && !runerUnlocked(LEVEL_RUNERS[i])) {
                unlocked.add(LEVEL_RUNERS[i]);
                if (Vars.game != null) Vars.game.gui.dropPetAch(LEVEL_RUNERS[i], true, false);
                got = true;
            }
        }
        for (int i = 0; i < CRATE_RUNERS.length; i++) {
            if (bestLevel >= CRATE_RUNERS_AT[i] && !runerUnlocked(CRATE_RUNERS[i]) && !crates_fail_waits.contains(CRATE_RUNERS[i])) {
                crates_fail_waits.add(CRATE_RUNERS[i]);
            }
        }
        return got;
    }

    /**
     * Runer id for the pet button's face texture.
     */
    public static int getPetChooseButtonRuner() {
        return current;
    }

    public static boolean crateVideoReady() {
        return AdsService.instance.rewardVideoIsReady();
    }

    public static boolean haveCratesForUnlock() {
        for (int i = 0; i < crates_fail_waits.size; i++) {
            if (!crateOpened(crates_fail_waits.get(i))) return true;
        }
        return false;
    }

    public static void buyRuner(int id) {
        if (!runerUnlocked(id)) unlocked.add(id);
    }

    /**
     * A crate's video was watched: its runer is unlocked.
     */
    public static void onCrateOpen(int dna) {
        buyRuner(dna);
        crates_fail_waits.removeValue(dna);
        if (Vars.game != null) Vars.game.gui.dropPetAch(dna, false, true);
        Saves.push();
    }
}
