package com.rendalor.taptaprunner;

/**
 * The player's boosters: snails (play slow) and level skips.
 */
public class BoostersController {

    /** Sticky unlock flags. */
    public static boolean snailsUnlocked;
    public static boolean skipLevelUnlocked;
    public static int paidSnails;

    public static int snailsNum() {
        // GAP(failscreen)
        return 0;
    }

    public static int skipLevelNum() {
        // GAP(failscreen)
        return 0;
    }

    public static void addSnail(int num, boolean b1, boolean b2) {
        // GAP(failscreen)
    }
}
