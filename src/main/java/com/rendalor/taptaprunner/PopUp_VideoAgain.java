package com.rendalor.taptaprunner;

/**
 * Offers a second video for a bigger snail reward.
 */
public class PopUp_VideoAgain extends SimplePopUp {

    public int reward_value;

    // GAP(failscreen): the popup's content.
}
