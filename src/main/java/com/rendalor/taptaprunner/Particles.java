package com.rendalor.taptaprunner;

/**
 * Particle effects of the run.
 */
public class Particles extends Node {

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

    public void shiftPos(float dx, float dy) {
        // GAP(gameplay)
    }
}
