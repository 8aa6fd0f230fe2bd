package com.rendalor.taptaprunner;

/**
 * The survival page of the menu (world 1000).
 */
public class MenuSurvival extends Node {

    public void update(boolean atSurvival) {
        // GAP(menus)
    }

    public void close() {
        // GAP(menus)
    }
}
