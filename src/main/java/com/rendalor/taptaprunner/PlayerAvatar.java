package com.rendalor.taptaprunner;

/**
 * A player's or friend's picture. The id "nofb" is the local player.
 */
public class PlayerAvatar extends Node {

    public void prepare(String id) {
        // GAP(menus)
    }

    public void showProgressLoading(int world) {
        // GAP(menus)
    }

    public void setInteractive(boolean interactive) {
        // GAP(menus)
    }

    public void setSize(float size) {
        // GAP(menus)
    }

    public void setZ(float z, float step) {
        // GAP(menus)
    }

    public void close() {
        // GAP(menus)
    }
}
