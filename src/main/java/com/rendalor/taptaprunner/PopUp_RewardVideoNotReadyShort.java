package com.rendalor.taptaprunner;

/**
 * Tells that no reward video is ready, for lives, world and pet rewards.
 */
public class PopUp_RewardVideoNotReadyShort extends SimplePopUp {

    // GAP(failscreen): the popup's content.
}
