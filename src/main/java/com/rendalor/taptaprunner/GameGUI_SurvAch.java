package com.rendalor.taptaprunner;

/**
 * Badge shown for a survival reward; survAchId indexes Consts.SURVIVAL_REWARDS.
 */
public class GameGUI_SurvAch extends Node {

    public void prepare(int survAchId) {
        // GAP(survival)
    }

    public void close() {
        // GAP(survival)
    }

    public void update() {
        // GAP(survival)
    }
}
