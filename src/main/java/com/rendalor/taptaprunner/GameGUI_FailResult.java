package com.rendalor.taptaprunner;

/**
 * The fail screen's result panel.
 */
public class GameGUI_FailResult extends Node {
    // GAP(failscreen): the panel's content and its resize.
}
