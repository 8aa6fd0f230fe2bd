package com.rendalor.taptaprunner;

/**
 * The about (credits) page of the menu.
 */
public class MenuCredits extends Node {

    public void prepare() {
        // GAP(menus)
    }

    public void updateTexts() {
        // GAP(menus)
    }

    public void close() {
        // GAP(menus)
    }
}
