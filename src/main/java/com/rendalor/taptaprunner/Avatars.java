package com.rendalor.taptaprunner;

/**
 * Avatars shown along the run; they follow the scene's Y and rotation but not its zoom.
 */
public class Avatars extends Node {

    public void prepare() {
        // GAP(gameplay)
    }

    public void close() {
        // GAP(gameplay)
    }

    public void reset() {
        // GAP(gameplay)
    }

    public void update() {
        // GAP(gameplay)
    }
}
