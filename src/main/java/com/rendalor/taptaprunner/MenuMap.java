package com.rendalor.taptaprunner;

/**
 * The level map page of the menu, with its switch-world button. It shows the current world's
 * levels a page at a time; a level up to the best one can be picked (an earlier one is a replay),
 * and the page's Play button then starts it.
 */
public class MenuMap extends Node {

    public static final int COLUMNS = 5;
    public static final int LEVELS_PER_PAGE = COLUMNS * 2;

    public SimpleButton worldButton = new SimpleButton();
    public final SimpleButton prevButton = new SimpleButton();
    public final SimpleButton nextButton = new SimpleButton();
    public final SimpleButton[] levelButtons = new SimpleButton[LEVELS_PER_PAGE];

    // The picked level, or -1 for the level Menu.getDirectPlayLevel() gives.
    public int selectedLevel = -1;

    public boolean dirty = true;

    public MenuMap() {
        for (int i = 0; i < LEVELS_PER_PAGE; i++) levelButtons[i] = new SimpleButton();
    }

    public void prepare(boolean atMap) {
        float size = Consts.BTN_M_SIZE;

        prevButton.prepare("MenuMapPagePrev", size, size, "", "gui_btn_menu_shadow", 1, "<", Consts.BTN_M_TSIZE * 2, 0, 0, -1, Consts.BTN_M_TFONT, false, false, "", false);
        nextButton.prepare("MenuMapPageNext", size, size, "", "gui_btn_menu_shadow", 1, ">", Consts.BTN_M_TSIZE * 2, 0, 0, -1, Consts.BTN_M_TFONT, false, false, "", false);
        worldButton.prepare("MenuMapWorld", size, size, "gui_btn_worlds", "gui_btn_menu_shadow", 1, "World", Consts.BTN_M_TSIZE, Consts.BTN_M_TPOS.x, Consts.BTN_M_TPOS.y, -1, Consts.BTN_M_TFONT, false, false, "", false);
        prevButton.setMainLayers("gui_btn_117_bg", "gui_btn_117_color");
        nextButton.setMainLayers("gui_btn_117_bg", "gui_btn_117_color");
        addChild(prevButton);
        addChild(nextButton);
        addChild(worldButton);

        for (int i = 0; i < LEVELS_PER_PAGE; i++) {
            levelButtons[i].prepare("MenuMapLevel", size * 0.7f, size * 0.7f, "", "gui_btn_menu_shadow", 1, " ", Consts.BTN_M_TSIZE * 1.2f, 0, 0, -1, Consts.BTN_M_TFONT, false, false, "", false);
            levelButtons[i].setMainLayers("gui_btn_117_bg", "gui_btn_117_color");
            addChild(levelButtons[i]);
        }

        setZPosition(10);
        resetPage();
        layout();
        update(atMap);
    }

    public final void layout() {
        float step = Consts.SCENE_WIDTH / (COLUMNS + 1);
        float rowY = -Consts.SCREEN_SAFE_AREA_CENTER_Y * 0.12f;

        prevButton.setPosition(-Consts.BTN_M_POS_X * 1.5f, rowY);
        worldButton.setPosition(0, rowY);
        nextButton.setPosition(Consts.BTN_M_POS_X * 1.5f, rowY);

        // Two rows under the page controls, clear of the Play button below them.
        for (int i = 0; i < LEVELS_PER_PAGE; i++) {
            levelButtons[i].setPosition((i % COLUMNS - (COLUMNS - 1) * 0.5f) * step, -Consts.SCREEN_SAFE_AREA_CENTER_Y * (0.32f + 0.17f * (i / COLUMNS)));
        }
    }

    public static int pagesNum() {
        return (Consts.TOTAL_LEVELS_CURRENT() + LEVELS_PER_PAGE - 1) / LEVELS_PER_PAGE;
    }

    public void setPage(int page) {
        Vars.menuMapLevelButtonsPage = Math.max(0, Math.min(pagesNum() - 1, page));
        dirty = true;
    }

    public void resetPage() {
        selectedLevel = -1;
        setPage(Vars.menu.getDirectPlayLevel() / LEVELS_PER_PAGE);
    }

    /**
     * Only a level the player has reached can be picked.
     */
    public void selectLevel(int level) {
        if (level > Vars.bestLevel(Vars.world) || level >= Consts.TOTAL_LEVELS_CURRENT()) return;
        selectedLevel = level;
        dirty = true;
        Vars.menu.setBPlayBtn();
    }

    public final void refresh() {
        int page = (int) Vars.menuMapLevelButtonsPage;
        for (int i = 0; i < LEVELS_PER_PAGE; i++) {
            SimpleButton b = levelButtons[i];
            int level = page * LEVELS_PER_PAGE + i;
            b.paramInt = level;
            b.setHidden(level >= Consts.TOTAL_LEVELS_CURRENT());
            // The last level is endless, shown as the infinity sign as on the Play button.
            b.setText(level == Consts.TOTAL_LEVELS_CURRENT() - 1 ? "\u221e" : Integer.toString(level + 1));
            b.setLock(level > Vars.bestLevel(Vars.world));
            b.setAlpha(b.locked ? 0.5f : 1);
            b.important = level == (selectedLevel >= 0 ? selectedLevel : Vars.menu.getDirectPlayLevel());
        }
        prevButton.setLock(page <= 0);
        nextButton.setLock(page >= pagesNum() - 1);
        worldButton.setLock(!Vars.world_unlocked(Vars.world == 0 ? 1 : 0));
        dirty = false;
    }

    public void update(boolean atMap) {
        // The map is not on the slider: it follows it to stay on the map page, and gives way to
        // the survival page, which shares that place.
        setX(Vars.menu.slider.getX() + Consts.SCENE_WIDTH * 2);
        setHidden(Vars.world == 1000);

        if (dirty || Vars.forceMenuMapReset) {
            Vars.forceMenuMapReset = false;
            refresh();
        }

        prevButton.update();
        nextButton.update();
        worldButton.update();
        for (SimpleButton b : levelButtons) b.update();
    }

    @Override
    public void resize(int width, int height) {
        layout();
    }

    public void close() {
        prevButton.close();
        nextButton.close();
        worldButton.close();
        for (SimpleButton b : levelButtons) b.close();
        removeAllChildren();
    }
}
