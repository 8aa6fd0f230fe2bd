package com.rendalor.taptaprunner;

/**
 * Top panel of the survival world (1000).
 */
public class GameGUI_TopPanelSurvival extends GameGUI_TopPanel_Base {

    public static float panelHeight() {
        // GAP(survival)
        return 0;
    }
}
