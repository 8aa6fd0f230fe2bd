package com.rendalor.taptaprunner;

/**
 * Background behind the menu and the run. levelChanged() is called when a level starts.
 */
public class GameBg extends Node {

    public void prepare() {
        // GAP(menus)
    }

    public void update() {
        // GAP(menus)
    }

    public void levelChanged() {
        // GAP(menus)
    }

    public void close() {
        // GAP(menus)
    }
}
