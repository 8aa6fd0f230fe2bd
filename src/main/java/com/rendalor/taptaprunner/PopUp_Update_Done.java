package com.rendalor.taptaprunner;

/**
 * Queued when exactly one of runers 14 and 15 is unlocked.
 */
public class PopUp_Update_Done extends SimplePopUp {

    // GAP(failscreen): the popup's content.
}
