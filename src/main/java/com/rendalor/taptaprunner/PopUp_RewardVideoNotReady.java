package com.rendalor.taptaprunner;

/**
 * Tells that no reward video is ready (for a plain snail reward).
 */
public class PopUp_RewardVideoNotReady extends PopUp_Message {

    @Override
    public void prepare() {
        super.prepare();
        setUp(0.4f, Locals.getText("DG_VIDEONOTREADY_header"), Locals.getText("DG_VIDEONOTREADY_messageA"), Locals.getText("DG_VIDEONOTREADY_messageB"));
        addPicture("popups_reward_snail", 0);
        dropContinueBtn();
    }
}
