package com.rendalor.taptaprunner;

/**
 * Base of the in-game top panels.
 */
public class GameGUI_TopPanel_Base extends Node {

    /** Set false while the pet chooser is open. */
    public boolean shown = true;

    public void prepare() {
        // GAP(gameplay)
    }

    public void close() {
        // GAP(gameplay)
    }

    public void update() {
        // GAP(gameplay)
    }

    public void reset() {
        // GAP(gameplay)
    }
}
