package com.rendalor.taptaprunner;

/**
 * The level's tap actions in run order. Game asks for the next one, hands it to the runer and
 * marks it done.
 */
public class Actions extends Node {

    public void prepare() {
        // GAP(gameplay)
    }

    /**
     * The next pending action, or null when there is none.
     */
    public SimpleAction getNextAction() {
        // GAP(gameplay)
        return null;
    }

    public void actionDone() {
        // GAP(gameplay)
    }

    public void update() {
        // GAP(gameplay)
    }

    /**
     * Moves the stored world positions by the shifter offset.
     */
    public void shiftPos(float dx, float dy) {
        // GAP(gameplay)
    }
}
