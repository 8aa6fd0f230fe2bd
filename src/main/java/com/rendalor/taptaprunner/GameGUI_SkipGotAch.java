package com.rendalor.taptaprunner;

/**
 * Badge shown when a level skip is won.
 */
public class GameGUI_SkipGotAch extends Node {

    public void prepare() {
        // GAP(failscreen)
    }

    public void close() {
        // GAP(failscreen)
    }

    public void update() {
        // GAP(failscreen)
    }
}
