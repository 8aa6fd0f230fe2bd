package com.rendalor.taptaprunner;

/**
 * When to ask the player to rate the game: at the first fail screen after a new best level from
 * RATE_MIN_LEVEL on, once per game version, unless rated already.
 */
public class RateController {

    public static final int RATE_MIN_LEVEL = 10;

    public static boolean rated;
    public static boolean locked;
    /** A new best level was reached in this run. */
    public static boolean bestLevelInRun;

    public static void levelReset() {
        bestLevelInRun = false;
    }

    public static void failShown() {
        if (rated || locked || !bestLevelInRun || Vars.index.atPopUp) return;
        if (Vars.bestLevel(Vars.world) < RATE_MIN_LEVEL || Vars.world == 1000) return;
        locked = true;
        Vars.index.dropPopUp(new PopUp_RateMe());
    }

    public static void bestLevelReached() {
        bestLevelInRun = true;
    }
}
