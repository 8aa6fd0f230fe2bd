package com.rendalor.taptaprunner;

/**
 * Top panel of the level worlds (every world but survival).
 */
public class GameGUI_TopPanel extends GameGUI_TopPanel_Base {
    // GAP(gameplay): the panel's own content.
}
