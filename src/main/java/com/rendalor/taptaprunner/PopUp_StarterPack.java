package com.rendalor.taptaprunner;

/**
 * Starter pack offer, queued when neither runer 14 nor 15 is unlocked.
 */
public class PopUp_StarterPack extends SimplePopUp {

    // GAP(failscreen): the popup's content.
}
