package com.rendalor.taptaprunner;

/**
 * Sun rays turning behind an important button (SimpleButton.sunRays).
 */
public class SunRays extends Node {

    public boolean active = false;

    public void prepare(SimpleButton owner) {
        // GAP(framework)
    }
}
