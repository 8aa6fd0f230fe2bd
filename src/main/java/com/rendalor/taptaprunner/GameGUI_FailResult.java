package com.rendalor.taptaprunner;

/**
 * The fail screen's result panel area, under the top panel. Nothing is drawn in it in this
 * version; resize keeps its place for the screen size.
 */
public class GameGUI_FailResult extends Node {

    @Override
    public void resize(int width, int height) {
        setY(Consts.SCREEN_SAFE_AREA_CENTER_Y - Consts.GUI_GAME_TOPPANEL_HEIGHT - Consts.GUI_GAME_FAILRESULTPANEL_HEIGHT * 0.5f);
        setSize(Consts.SCREEN_WIDTH, Consts.GUI_GAME_FAILRESULTPANEL_HEIGHT);
    }
}
