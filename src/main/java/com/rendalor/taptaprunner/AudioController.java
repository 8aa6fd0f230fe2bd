package com.rendalor.taptaprunner;

/**
 * Plays the game's sounds by name.
 */
public class AudioController {

    public static void playSound(String name) {
        // GAP(framework)
    }
}
