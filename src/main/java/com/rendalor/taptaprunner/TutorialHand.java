package com.rendalor.taptaprunner;

/**
 * The tutorial's hand that shows when to tap.
 */
public class TutorialHand extends Node {

    public void prepare() {
        // GAP(gameplay)
    }

    public void close() {
        // GAP(gameplay)
    }

    public void reset() {
        // GAP(gameplay)
    }

    public void update(boolean wait) {
        // GAP(gameplay)
    }
}
