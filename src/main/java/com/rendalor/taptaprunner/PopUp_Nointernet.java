package com.rendalor.taptaprunner;

/**
 * Tells that there is no network connection when a reward video is asked for.
 */
public class PopUp_Nointernet extends SimplePopUp {

    // GAP(failscreen): the popup's content.
}
