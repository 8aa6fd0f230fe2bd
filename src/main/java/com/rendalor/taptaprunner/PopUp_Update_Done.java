package com.rendalor.taptaprunner;

/**
 * Queued when exactly one of runers 14 and 15 is unlocked: the pack now holds both, so the other
 * one is given.
 */
public class PopUp_Update_Done extends PopUp_Message {

    @Override
    public void prepare() {
        super.prepare();
        int got = RunersController.runerUnlocked(14) ? 15 : 14;
        RunersController.buyRuner(got);
        Saves.push();
        setUp(0.42f, Locals.getText("DG_UPDATEDONE_header"), Locals.getText("DG_UPDATEDONE_messageA"));
        addPicture("runer_face_" + got + "_b", 0);
        dropContinueBtn();
    }
}
