package com.rendalor.taptaprunner;

/**
 * How-to-play popup shown in the tutorial world after some fails.
 */
public class PopUp_HowToPlay extends SimplePopUp {

    // GAP(failscreen): the popup's content.
}
