package com.rendalor.taptaprunner;

/**
 * Shown the first time the play-slow offer is shown.
 */
public class PopUp_PlaySlow_Reward extends SimplePopUp {

    // GAP(failscreen): the popup's content.
}
