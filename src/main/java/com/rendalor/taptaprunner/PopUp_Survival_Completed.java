package com.rendalor.taptaprunner;

/**
 * Shown when the last level of the survival world is reached.
 */
public class PopUp_Survival_Completed extends SimplePopUp {

    // GAP(survival): the popup's content.
}
