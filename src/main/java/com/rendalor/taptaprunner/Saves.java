package com.rendalor.taptaprunner;

/**
 * Keeps the player's progress.
 */
public class Saves {

    public static void push() {
        // GAP(framework)
    }

    public static void push(boolean b) {
        // GAP(framework)
    }
}
