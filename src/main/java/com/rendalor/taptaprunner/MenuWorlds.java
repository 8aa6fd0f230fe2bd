package com.rendalor.taptaprunner;

import com.badlogic.gdx.utils.Array;

/**
 * The worlds page of the menu: one plate per world (survival last), under the "Worlds" header.
 */
public class MenuWorlds extends Node {

    public static float HEADER_POS_Y = Consts.SCREEN_SAFE_AREA_CENTER_Y * 0.72f;
    // Set when an unlocked world has not been played yet.
    public static boolean haveImportant = false;

    // The open worlds page, for the static calls that follow a world-unlock video.
    public static MenuWorlds instance;

    public final Array<MenuWorlds_Popup> plates = new Array<MenuWorlds_Popup>();

    public void prepare() {
        instance = this;
        haveImportant = false;
        MenuWorlds_Popup.updateConstants();

        for (int w : Consts.TOTAL_LEVELS_KEYS) {
            MenuWorlds_Popup plate = new MenuWorlds_Popup();
            plate.prepare(w);
            plates.add(plate);
            addChild(plate);
        }
        layout();
    }

    public final void layout() {
        HEADER_POS_Y = Consts.SCREEN_SAFE_AREA_CENTER_Y * 0.72f;
        // The plates hang under the header, one a little more than a plate height apart.
        for (int i = 0; i < plates.size; i++) {
            plates.get(i).setY(Math.round(HEADER_POS_Y - MenuWorlds_Popup.plate_full_size_y * (0.77f + 1.05f * i)));
        }
    }

    public void update(boolean atWorlds) {
        if (Vars.forceWorldsReset) {
            Vars.forceWorldsReset = false;
            staticCheck();
        }
        for (MenuWorlds_Popup plate : plates) plate.update(atWorlds);
    }

    public void updateTexts() {
        for (MenuWorlds_Popup plate : plates) plate.updateTexts();
    }

    @Override
    public void resize(int width, int height) {
        MenuWorlds_Popup.updateConstants();
        for (MenuWorlds_Popup plate : plates) plate.resize(width, height);
        layout();
    }

    public void close() {
        for (MenuWorlds_Popup plate : plates) plate.close();
        plates.clear();
        removeAllChildren();
        if (instance == this) instance = null;
    }

    public static void push_button(int world) {
        if (instance == null) return;
        for (MenuWorlds_Popup plate : instance.plates) {
            if (plate.world == world) plate.push(true);
        }
    }

    public static void staticCheck() {
        if (instance == null) return;
        for (MenuWorlds_Popup plate : instance.plates) plate.check();
    }
}
