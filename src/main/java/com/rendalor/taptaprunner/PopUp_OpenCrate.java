package com.rendalor.taptaprunner;

/**
 * Opens a waiting pet crate: "OpenCrate_Watch" plays a reward video for the pet, "AnyPopUpClose"
 * leaves it for a later fail.
 */
public class PopUp_OpenCrate extends PopUp_Message {

    /** DNA of the crate to open. */
    public int pet_id;

    @Override
    public void prepare() {
        super.prepare();
        setUp(0.5f, Locals.getText("DG_OPENCRATE_header"),
                Locals.getText("DG_OPENCRATE_messageA"), Locals.getText("DG_OPENCRATE_messageB"));
        addPicture("runer_face_" + pet_id + "_b", 0);
        nextY -= Consts.SCENE_HEIGHT * 0.09f;
        addButton("OpenCrate_Watch", "popups_btn_watchvideo", Locals.getText("DG_OPENCRATE_btnYes"), true);
        addButton("AnyPopUpClose", "popups_btn_later", Locals.getText("DG_RATEME_btnNo"), false);
    }

    /** The answer to "OpenCrate_Watch". */
    public void watch() {
        Statistic.insctance.designEvent("Opened Crate");
        AdsService.instance.showRewardVideo(0, false, 0, pet_id);
    }
}
