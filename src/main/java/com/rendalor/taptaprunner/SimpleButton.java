package com.rendalor.taptaprunner;

/**
 * Tappable button: a main image (imgM) with a shadow (imgS), an optional caption, an addon node
 * for extras, shown and hidden transforms it moves between, a lock, and the "important"
 * highlight animation. The action id is handed to the buttons controller on a tap.
 */
public class SimpleButton extends Node {

    public SpriteNode imgM;
    public SpriteNode imgS;
    public SimpleLabel textLabel;
    public Node addon;
    public SunRays sunRays;

    public String action = "";
    public int paramInt = 0;

    public float width;
    public float height;
    public float zPos;

    public float showPosX, showPosY;
    public float hidePosX, hidePosY;
    public boolean shown = false;

    public boolean locked = false;
    public boolean lockOnTap = false;
    public float lockOnTapLockTime = 1;
    public boolean atPopUp = false;

    public boolean important = false;
    public boolean importantWithScale = true;
    public boolean importantWithSound = true;
    public float importantScalePower;
    public float importantRotationPower;

    public SimpleButton() {
    }

    public void prepare(String action, float w, float h, String tex, String shadowTex, float shadowShift) {
        // GAP(framework)
    }

    public void prepare(String action, float w, float h, String tex, String shadowTex, boolean b) {
        // GAP(framework)
    }

    public void prepare(String action, float w, float h, String tex, String shadowTex, String text, float tSize, int rgb, float tX, float tY, String font) {
        // GAP(framework)
    }

    public void prepare(String action, float w, float h, String tex, String shadowTex, String text, float tSize, int rgb, float tX, float tY, String font, boolean b1, boolean b2) {
        // GAP(framework)
    }

    public void prepare(String action, float w, float h, String tex, String shadowTex, String text, String textAlt, float tSize, int rgb, float tX, float tY, String font, boolean b) {
        // GAP(framework)
    }

    public void prepare(String action, float w, float h, String tex, String shadowTex, String text, float tSize, float tX, float tY, int rgb, String font, String hAlign, String vAlign, boolean b) {
        // GAP(framework)
    }

    public void prepare(String action, float w, float h, String tex, String shadowTex, String text, float tSize, float tX, float tY, int rgb, String font, String hAlign, String vAlign, boolean b1, boolean b2) {
        // GAP(framework)
    }

    public void prepare(String action, float w, float h, String tex, String shadowTex, float shadowShift, String text, float tSize, float tX, float tY, String font) {
        // GAP(framework)
    }

    public void prepare(String action, float w, float h, String tex, String shadowTex, float shadowShift, String text, float tSize, float tX, float tY, int rgb, String font, boolean b) {
        // GAP(framework)
    }

    public void prepare(String action, float w, float h, String tex, String shadowTex, float shadowShift, String text, float tSize, float tX, float tY, int rgb, String font, boolean b1, boolean b2, String s, boolean b3) {
        // GAP(framework)
    }

    public void setMainLayers(String bgTex, String colorTex) {
        // GAP(framework)
    }

    public void setShowTransform(float x, float y, float scaleX, float scaleY, boolean b) {
        // GAP(framework)
        showPosX = x;
        showPosY = y;
    }

    public void setShowTransform(float x, float y, boolean b) {
        setShowTransform(x, y, 1, 1, b);
    }

    public void setHideTransform(float x, float y, float scaleX, float scaleY, boolean b) {
        // GAP(framework)
        hidePosX = x;
        hidePosY = y;
    }

    public void setHideTransform(float x, float y, boolean b) {
        setHideTransform(x, y, 1, 1, b);
    }

    public void setZPos(float z) {
        // GAP(framework)
        zPos = z;
    }

    public void setLock(boolean locked) {
        // GAP(framework)
        this.locked = locked;
    }

    public void resetImportantTransforms() {
        // GAP(framework)
    }

    public void updateImgMTexture(String tex) {
        // GAP(framework)
    }

    public void setText(String text) {
        // GAP(framework)
    }

    public void setText(String text, String textDone) {
        // GAP(framework)
    }

    public void update() {
        // GAP(framework)
    }

    public void close() {
        // GAP(framework)
    }
}
