package com.rendalor.taptaprunner;

/**
 * The title logo, shown on the title page.
 */
public class MenuLogo extends Node {

    public void prepare(boolean atTitle) {
        // GAP(menus)
    }

    public void update(boolean atTitle) {
        // GAP(menus)
    }

    public void close() {
        // GAP(menus)
    }
}
