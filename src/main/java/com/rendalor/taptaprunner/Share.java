package com.rendalor.taptaprunner;

/**
 * Platform hook for sharing; the platform replaces instance with its own subclass. This base shares
 * nothing.
 */
public class Share {

    static public Share instance = new Share();

    public void Share(String title, String text, String imageUri) {
    }

    public void shareSurvival(SurvivalShare.Card card) {
    }
}
