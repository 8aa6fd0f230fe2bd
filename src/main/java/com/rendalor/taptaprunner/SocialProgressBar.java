package com.rendalor.taptaprunner;

/**
 * A world's progress bar with markers for the friends' progress.
 */
public class SocialProgressBar extends Node {

    public SocialProgressBar(int world, boolean b1, int i, boolean b2) {
        // GAP(menus)
    }

    public void layout(float width, float height) {
        // GAP(menus)
    }

    public void update() {
        // GAP(menus)
    }

    // Safe to call repeatedly.
    public void disposeMarkers() {
        // GAP(menus)
    }
}
