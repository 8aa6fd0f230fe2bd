package com.rendalor.taptaprunner;

/**
 * The fail screen's skip-level button.
 */
public class Btn_SkipLevel extends SimpleButton {

    /**
     * Called after the fail buttons are shown: a highlighted skip gets the sun rays that
     * updateButtonsStates gives only to play-slow.
     */
    public void check() {
        if (!locked && important) sunRays.prepare(this);
    }
}
