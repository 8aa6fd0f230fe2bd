package com.rendalor.taptaprunner;

/**
 * Every button tap ends here with its action id. locked is the global gate: while it is set no
 * button acts.
 */
public class ButtonsController {

    public static boolean locked = false;

    public static void doAction(String action) {
        // GAP(menus)
    }

    public static void lockForTime(int frames) {
        // GAP(menus)
    }
}
