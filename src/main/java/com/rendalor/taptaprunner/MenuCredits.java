package com.rendalor.taptaprunner;

/**
 * The about (credits) page of the menu: the lines of the CREDITS_text text under Menu's
 * "About" header.
 */
public class MenuCredits extends Node {

    public final SimpleLabel text = new SimpleLabel(0xFFFFFF, 0.9f, 1, "Helvetica");

    public void prepare() {
        text.setY(Consts.SCREEN_SAFE_AREA_CENTER_Y * 0.2f);
        addChild(text);
        updateTexts();
    }

    public void updateTexts() {
        text.setText(Locals.getText("CREDITS_text"));
    }

    public void close() {
        removeAllChildren();
    }
}
