package com.rendalor.taptaprunner;

/**
 * The pet chooser opened from the fail screen.
 */
public class GameGUI_PetsChoose extends Node {

    /** True while a chooser is on screen; the native ads stay hidden then. */
    public static boolean onShow;

    public boolean active;
    public boolean waitForShow;

    public void show() {
        // GAP(failscreen)
    }

    public void hide() {
        // GAP(failscreen)
    }

    public void close() {
        // GAP(failscreen)
    }

    public void update() {
        // GAP(failscreen)
    }
}
