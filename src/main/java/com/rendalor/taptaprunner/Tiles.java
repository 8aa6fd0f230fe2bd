package com.rendalor.taptaprunner;

/**
 * The maze tiles of the run; it also serves as the shadows' mask.
 */
public class Tiles extends Node {

    public void prepare() {
        // GAP(gameplay)
    }

    public void dropInitialMazeTiles() {
        // GAP(gameplay)
    }

    /**
     * Adds one tile ahead of the runer.
     */
    public void dropMazeTile() {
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
