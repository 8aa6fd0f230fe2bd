package com.rendalor.taptaprunner;

/**
 * Tells that no reward video is ready, for lives, world and pet rewards.
 */
public class PopUp_RewardVideoNotReadyShort extends PopUp_Message {

    @Override
    public void prepare() {
        super.prepare();
        setUp(0.3f, Locals.getText("DG_VIDEONOTREADY_header"), Locals.getText("DG_VIDEONOTREADY_messageA"));
        dropContinueBtn();
    }
}
