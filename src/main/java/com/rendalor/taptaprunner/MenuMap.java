package com.rendalor.taptaprunner;

/**
 * The level map page of the menu, with its switch-world button.
 */
public class MenuMap extends Node {

    public SimpleButton worldButton = new SimpleButton();

    public void prepare(boolean atMap) {
        // GAP(menus)
    }

    public void update(boolean atMap) {
        // GAP(menus)
    }

    public void resetPage() {
        // GAP(menus)
    }

    public void close() {
        // GAP(menus)
    }
}
