package com.rendalor.taptaprunner;

/**
 * Starter pack offer, queued when neither runer 14 nor 15 is unlocked: "StarterPack_Buy" asks the
 * store for it, "AnyPopUpClose" declines.
 */
public class PopUp_StarterPack extends PopUp_Message {

    @Override
    public void prepare() {
        super.prepare();
        setUp(0.5f, Locals.getText("DG_STARTERPACK_header"),
                Locals.getText("DG_STARTERPACK_messageA"), Locals.getText("DG_STARTERPACK_messageB"));
        addPicture("runer_face_14_b", -Consts.SCENE_HEIGHT * 0.07f);
        addPicture("runer_face_15_b", Consts.SCENE_HEIGHT * 0.07f);
        nextY -= Consts.SCENE_HEIGHT * 0.09f;
        addButton("StarterPack_Buy", "popups_btn_continue", Locals.getText("BTN_purchase"), true);
        addButton("AnyPopUpClose", "popups_btn_later", Locals.getText("DG_RATEME_btnNo"), false);
    }
}
