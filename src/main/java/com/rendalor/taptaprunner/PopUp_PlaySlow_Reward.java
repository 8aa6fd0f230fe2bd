package com.rendalor.taptaprunner;

/**
 * Shown the first time the play-slow offer is shown: it gives BOOSTER_SNAILS_TUTOR free snails.
 */
public class PopUp_PlaySlow_Reward extends PopUp_Message {

    @Override
    public void prepare() {
        super.prepare();
        BoostersController.addSnail(Consts.BOOSTER_SNAILS_TUTOR, true, false);
        Statistic.insctance.tutorSnails();
        setUp(0.45f, Locals.getText("DG_PLAYSLOW_header"),
                Locals.getText("DG_PLAYSLOW_messageA").replace("#", "" + Consts.BOOSTER_SNAILS_TUTOR), Locals.getText("DG_PLAYSLOW_messageB"));
        addPicture("popups_reward_snail", 0);
        dropContinueBtn();
    }
}
