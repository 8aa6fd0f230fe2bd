package com.rendalor.taptaprunner;

/**
 * The worlds page of the menu: one plate per world.
 */
public class MenuWorlds extends Node {

    public static float HEADER_POS_Y = 0;
    // Set when an unlocked world has not been played yet.
    public static boolean haveImportant = false;

    public void prepare() {
        // GAP(menus)
    }

    public void update(boolean atWorlds) {
        // GAP(menus)
    }

    public void updateTexts() {
        // GAP(menus)
    }

    public void close() {
        // GAP(menus)
    }

    public static void push_button(int world) {
        // GAP(menus)
    }

    public static void staticCheck() {
        // GAP(menus)
    }
}
