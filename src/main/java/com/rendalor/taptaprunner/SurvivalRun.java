package com.rendalor.taptaprunner;

/**
 * One survival run, from its start level to its end.
 */
public class SurvivalRun {

    public static void begin(int level) {
        // GAP(survival)
    }

    /**
     * Finishes the run; safe to call when none was begun.
     */
    public static void finish() {
        // GAP(survival)
    }

    public static void advance(int level, int tile) {
        // GAP(survival)
    }
}
