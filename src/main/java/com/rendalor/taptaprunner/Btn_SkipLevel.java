package com.rendalor.taptaprunner;

/**
 * The fail screen's skip-level button.
 */
public class Btn_SkipLevel extends SimpleButton {

    /**
     * Called after the fail buttons are shown.
     */
    public void check() {
        // GAP(failscreen)
    }
}
