package com.rendalor.taptaprunner;

/**
 * Asks the player to rate the game: "FailRate" rates, "AnyPopUpClose" is later.
 */
public class PopUp_RateMe extends PopUp_Message {

    @Override
    public void prepare() {
        super.prepare();
        setUp(0.4f, Locals.getText("DG_RATEME_header"), Locals.getText("DG_RATEME_messageA"));
        addButton("FailRate", "popups_btn_continue", Locals.getText("DG_RATEME_btnYes"), true);
        addButton("AnyPopUpClose", "popups_btn_later", Locals.getText("DG_RATEME_btnNo"), false);
    }
}
