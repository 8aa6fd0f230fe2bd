package com.rendalor.taptaprunner;

/**
 * Base of the popups: a plate with a header, a content node for the popup's own parts, layout
 * metrics for text lines and buttons, and a dimmed background. Index.dropPopUp shows one.
 */
public class SimplePopUp extends Node {

    public final Node content = new Node();
    public SpriteNode plate;

    public float height;
    public boolean pauseGame = false;
    public float bgAlphaMax = 0.5f;

    public float textTopVSpace = Consts.SCENE_HEIGHT * 0.11f;
    public float textVSpace = Consts.SCENE_HEIGHT * 0.04f;
    public float textBottomBigButtonVSpace = Consts.SCENE_HEIGHT * 0.09f;
    public float bigBtnSizeX = Consts.SCENE_HEIGHT * 0.36f;
    public float bigBtnSizeY = Consts.SCENE_HEIGHT * 0.09f;
    public float medBtnSizeX = Consts.SCENE_HEIGHT * 0.25f;
    public float medBtnSizeY = Consts.SCENE_HEIGHT * 0.06f;
    public float medBtnTSize = 0.6f;
    public float medBtnTPosX = 0;
    public float medBtnTPosY = 0;

    public void prepare() {
        // GAP(framework)
    }

    public void setPlate(float width, float height) {
        // GAP(framework)
        this.height = height;
    }

    public void setPlate(float width, float height, float a, float b) {
        // GAP(framework)
        this.height = height;
    }

    public void setHeader(String text) {
        // GAP(framework)
    }

    public void setHeader(String text, int rgb) {
        // GAP(framework)
    }

    public void dropContinueBtn() {
        // GAP(framework)
    }

    public void update() {
        // GAP(framework)
    }

    public void close() {
        // GAP(framework)
    }
}
