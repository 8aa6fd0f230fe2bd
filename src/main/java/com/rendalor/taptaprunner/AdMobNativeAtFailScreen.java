/*
 * Exposes one shared instance whose prepare, showAd, hideAd, update and disable calls all do
 * nothing; its public fields hold only what callers write to them.
 */
package com.rendalor.taptaprunner;

public class AdMobNativeAtFailScreen {

    static public AdMobNativeAtFailScreen instance = new AdMobNativeAtFailScreen();

    public volatile SimpleButton linked_node;

    public void prepare() {
    }

    public void showAd() {
    }

    public boolean isShown;
    public void hideAd() {
    }

    public boolean ad_was_hidden_with_update = false;
    public void update() {
    }

    public void disable() {
    }
}
