package com.rendalor.taptaprunner;

/**
 * How-to-play popup shown in the tutorial world after some fails. The game waits while it is open.
 */
public class PopUp_HowToPlay extends PopUp_Message {

    @Override
    public void prepare() {
        super.prepare();
        pauseGame = true;
        setUp(0.42f, Locals.getText("DG_HOWTOPLAY_header"),
                Locals.getText("DG_HOWTOPLAY_messageA"), Locals.getText("DG_HOWTOPLAY_messageC"), Locals.getText("DG_HOWTOPLAY_messageB"));
        addPicture("popups_help_hand", 0);
        dropContinueBtn();
    }
}
