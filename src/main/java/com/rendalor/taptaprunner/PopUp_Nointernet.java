package com.rendalor.taptaprunner;

/**
 * Tells that there is no network connection when a reward video is asked for.
 */
public class PopUp_Nointernet extends PopUp_Message {

    @Override
    public void prepare() {
        super.prepare();
        setUp(0.33f, Locals.getText("DG_NOINTERNET_header"), Locals.getText("DG_NOINTERNET_messageA"), Locals.getText("DG_NOINTERNET_messageB"));
        dropContinueBtn();
    }
}
