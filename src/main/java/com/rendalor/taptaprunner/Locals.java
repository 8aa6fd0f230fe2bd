package com.rendalor.taptaprunner;

/**
 * Localised texts by key, and the text size factor of the language.
 */
public class Locals {

    public static String getText(String key) {
        // GAP(framework)
        return key;
    }

    public static float textSizeF() {
        // GAP(framework)
        return 1;
    }

    public static boolean isWide() {
        // GAP(framework)
        return false;
    }

    public static String getWorldUnlockVideoText(int videos) {
        // GAP(framework)
        return "";
    }

    /**
     * Switches to the next language (the options' language button).
     */
    public static void nextLang() {
        // GAP(framework)
    }

    public static String getLang() {
        // GAP(framework)
        return "en";
    }
}
