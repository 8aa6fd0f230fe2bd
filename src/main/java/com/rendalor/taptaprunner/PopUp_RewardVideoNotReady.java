package com.rendalor.taptaprunner;

/**
 * Tells that no reward video is ready (for a plain snail reward).
 */
public class PopUp_RewardVideoNotReady extends SimplePopUp {

    // GAP(failscreen): the popup's content.
}
