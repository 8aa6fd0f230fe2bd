/*
 * Keeps one shared instance with flags for shown state and hiding during update, plus a linked
 * button.
 */
package com.rendalor.taptaprunner;

public class AdMobNative {

    public static AdMobNative            instance = new AdMobNative();
    public boolean                        isShown = false;
    /**
     * Volatile, so a button set on one thread is seen by reads on other threads.
     */
    public volatile SimpleButton     linked_node = null;

    public boolean                      ad_was_hidden_with_update = false;

    public void prepare(){  }
    public void showAd(){ }
    public void hideAd(){}
    public void update() { }
    public void disable() { }

}
