/*
 * prepare puts reward_value into the second message line and adds the snail picture and two
 * buttons. answer reports the choice to Statistic, then either plays a reward video carrying
 * reward_value or resets the video-in-a-row counter and hides the snail shop when a game exists.
 */
package com.rendalor.taptaprunner;

/**
 * Offers a second video for a bigger snail reward: "VideoAgain_Yes" plays it, "VideoAgain_No"
 * declines and the snail shop goes.
 */
public class PopUp_VideoAgain extends PopUp_Message {

    /**
     * Must be set before prepare runs, since prepare writes it in place of "#".
     */
    public int reward_value;

    @Override
    public void prepare() {
        super.prepare();
        setUp(0.45f, Locals.getText("DG_VIDEOAGAIN_header"),
                Locals.getText("DG_VIDEOAGAIN_messageA"), Locals.getText("DG_VIDEOAGAIN_messageB").replace("#", "" + reward_value));
        addPicture("popups_reward_snail", 0);
        nextY -= Consts.SCENE_HEIGHT * 0.09f;
        addButton("VideoAgain_Yes", "popups_btn_watchvideo", Locals.getText("DG_VIDEOLIVES_btnYes"), true);
        addButton("VideoAgain_No", "popups_btn_later", Locals.getText("DG_VIDEOAGAIN_btnNo"), false);
    }

    public void answer(boolean yes) {
        Statistic.videoAgain(yes);
        if (yes) {
            AdsService.instance.showRewardVideo(reward_value, false, 0, 0);
        } else {
            GameGUI_SnailGotAch.shownFromVideoInARow = 0;
            if (Vars.game != null) Vars.game.gui.snailsShop.hide(true);
        }
    }
}
