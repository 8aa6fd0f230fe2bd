package com.rendalor.taptaprunner;

/**
 * Asks the player to rate the game.
 */
public class PopUp_RateMe extends SimplePopUp {

    // GAP(failscreen): the popup's content.
}
