package com.rendalor.taptaprunner;

import com.badlogic.gdx.utils.Array;

/**
 * The pet chooser opened from the fail screen: a grid of the runers' faces and a back button.
 * An unlocked runer is picked at a tap ("PetsChoose_" + id); a runer whose crate waits is opened
 * by a reward video; the others are dimmed and locked. Like the snail shop, it appears and goes
 * waitTime updates after show() and hide(), and the fail buttons come back when it has gone.
 */
public class GameGUI_PetsChoose extends Node {

    /** True while a chooser is on screen; the native ads stay hidden then. */
    public static boolean onShow;

    public static final int RUNERS_NUM = 20;
    public static final int COLUMNS = 4;

    public boolean active;
    public boolean waitForShow;
    public boolean waitForHide = false;
    public boolean prepared = false;
    public final int waitTime = 15;
    public int waitCounter = 0;

    public final Array<SimpleButton> btns = new Array<>();
    public SimpleButton btnBack;
    public final SimpleLabel header = new SimpleLabel(0xFFFFFF, 2f, 1, "Helvetica");

    private void prepare() {
        if (prepared) return;
        prepared = true;
        setZPosition(150);

        header.setText(Locals.getText("HEADER_pets"));
        header.setY(Consts.SCREEN_SAFE_AREA_CENTER_Y - Consts.GUI_GAME_TOPPANEL_HEIGHT);
        header.setAlpha(0);
        header.setZPosition(150);
        addChild(header);

        float size = Consts.BTN_M_SIZE * 1.1f;
        float step = size * 1.25f;
        float top = header.getY() - step;
        for (int id = 0; id < RUNERS_NUM; id++) {
            SimpleButton btn = new SimpleButton();
            btn.prepare("PetsChoose_" + id, size, size, "runer_face_" + id + "_b", "", 0);
            float x = (id % COLUMNS - (COLUMNS - 1) * 0.5f) * step;
            float y = top - (id / COLUMNS) * step;
            btn.setShowTransform(x, y, 1, 1, false);
            btn.setHideTransform(x, y - Consts.SCENE_HEIGHT, 0, 0, true);
            btn.setZPos(150);
            btn.paramInt = id;
            btns.add(btn);
            addChild(btn);
        }

        btnBack = new SimpleButton();
        btnBack.prepare("PetsChooseClose", Consts.BTN_L_SIZE, Consts.BTN_L_SIZE, "gui_btn_back_m", "gui_btn_restart_shadow", Consts.BTN_L_SHADOW_SHIFTF, Locals.getText("BTN_back"), Consts.BTN_M_TSIZE, 0f, Consts.BTN_M_TPOS.y - Consts.BTN_M_SIZE * 0.2f, Consts.BTN_M_TFONT);
        btnBack.setMainLayers("gui_btn_165_bg", "gui_btn_165_color");
        float backY = top - (RUNERS_NUM / COLUMNS) * step - Consts.BTN_L_SIZE * 0.3f;
        btnBack.setShowTransform(0, backY, 1, 1, false);
        btnBack.setHideTransform(0, backY - Consts.SCENE_HEIGHT, 0, 0, true);
        btnBack.setZPos(150);
        btns.add(btnBack);
        addChild(btnBack);
    }

    /** Locks and dims the faces by the runers' state; the runer in play is highlighted. */
    public final void refresh() {
        for (int id = 0; id < RUNERS_NUM; id++) {
            SimpleButton btn = btns.get(id);
            boolean unlocked = RunersController.runerUnlocked(id);
            boolean crate = !unlocked && RunersController.crates_fail_waits.contains(id);
            btn.locked = !unlocked && !crate;
            btn.setAlpha(unlocked ? 1f : crate ? 0.7f : 0.35f);
            btn.important = id == RunersController.current || (crate && AdsService.instance.rewardVideoIsReady());
        }
    }

    public void show() {
        onShow = true;
        if (!prepared) prepare();
        refresh();
        waitForHide = false;
        waitForShow = true;
        waitCounter = waitTime;
    }

    public void hide() {
        onShow = false;
        if (!active && !waitForShow) return;
        waitForShow = false;
        for (SimpleButton btn : btns) btn.shown = false;
        waitForHide = true;
        waitCounter = waitTime;
    }

    /**
     * A tap on a face: an unlocked runer goes into play and the chooser closes; a waiting crate
     * is opened by a reward video.
     */
    public void pick(int id) {
        if (!active) return;
        if (RunersController.runerUnlocked(id)) {
            RunersController.current = id;
            Saves.push();
            Vars.game.gui.hidePetChoose();
        } else if (RunersController.crates_fail_waits.contains(id)) {
            AdsService.instance.showRewardVideo(0, false, 0, id);
        }
    }

    public void close() {
        for (SimpleButton btn : btns) btn.close();
        btns.clear();
        removeAllChildren();
        prepared = false;
        active = false;
        waitForShow = false;
        waitForHide = false;
        onShow = false;
    }

    public void update() {
        if (!prepared) return;
        if (waitForShow && --waitCounter <= 0) {
            waitForShow = false;
            active = true;
            refresh();
            for (SimpleButton btn : btns) btn.shown = true;
        }
        if (waitForHide && --waitCounter <= 0) {
            waitForHide = false;
            active = false;
            Vars.game.gui.showFailBtns();
        }
        for (SimpleButton btn : btns) btn.update();
        header.setAlpha((header.getAlpha() * Consts.GUI_TWEEN_POWER + (active ? 1 : 0)) * Consts.GUI_TWEEN_F);
    }
}
