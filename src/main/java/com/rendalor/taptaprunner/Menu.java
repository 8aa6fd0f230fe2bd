/*
 * Builds and animates the game's front-end menu as one scene node. A horizontal slider carries the
 * title, worlds, options and credits screens side by side, and five shifter nodes hold each
 * screen's bottom button row, which drops below the screen while hidden. prepare must run before
 * update or resize: it reads the target screen, sets one of the at* flags, builds the sub-menus
 * and attaches every button. The show* methods switch those flags and lock ButtonsController. Each
 * update tweens the shown shifter up, slides the slider to that screen's offset and unlocks the
 * buttons once the row has nearly arrived. resize and updatePositions recompute the layout from
 * Consts, and close frees the pooled nodes.
 */
package com.rendalor.taptaprunner;

public class Menu extends Node {
    /**
     * Set to null by close, which is why resize checks it before use.
     */
    public GameBg bg = new GameBg();

    /**
     * Both panels get the same width, height and y. bottomBg draws art behind everything, and
     * bottomBg2 sits just beneath the shifter rows.
     */
    public final SpriteNode bottomBg = new SpriteNode();
    public final SpriteNode bottomBg2 = new SpriteNode();

    // this node slides
    public Node slider;

    /**
     * One per screen: A for the title, W for worlds, B for map and survival, C for options and D
     * for credits. Each holds that screen's bottom row and is tweened between y 0 (shown) and
     * shifterHideY (hidden).
     */
    public Node shifterA;
    public Node shifterW;
    public Node shifterB;
    public Node shifterC;
    public Node shifterD;

    /**
     * Resting y of a hidden shifter: 30% of the safe-area height plus the bottom padding, below
     * the origin. resize recomputes it with the same formula.
     */
    public float shifterHideY;

    public final MenuLogo logo;

    // A
    public SimpleButton buttonAPlay;
    public SimpleButton buttonAOptions;
    public SimpleButton buttonAGC;

    // W
    public final SimpleButton buttonWBack;
    public final SimpleButton buttonWOptions;
    public final SimpleButton buttonWGC;

    // B
    public SimpleButton buttonBBack;
    public SimpleButton buttonBPlay;
    public SimpleButton buttonBGC;

    public final SimpleLabel headerW;
    public final SimpleLabel headerC;

    public SimpleButton buttonCBack;
    public SimpleButton buttonCNotifications;
    public SimpleButton buttonCMuteSounds;
    public SimpleButton buttonCRestoreIAPs;
    public SimpleButton buttonCAbout;
    public SimpleButton buttonCLang;
    public final SimpleButton buttonCPrivacyPolicy;
    public final SimpleButton buttonCPrivacyCollect;
    public final SimpleButton buttonCPrivacyClear;

    public final SpriteNode buttonPlayBg;
    public final SpriteNode buttonBackCBg;
    public final SpriteNode buttonBackDBg;

    public final SimpleLabel headerD;

    public SimpleButton buttonDBack;

    public Btn_SurvLives livesBtn = null;

    public final Node levelResult;

    public ResultBar levelResultBar;

    public MenuMap map;

    public MenuCredits credits;

    public final MenuWorlds worlds;

    public final MenuSurvival survival;

    public SpriteNode levelResultBg;

    /**
     * Each show* call clears all six at* flags through resetBools and then sets one, so the flags
     * name the current screen. update and resize read them to pick the shown shifter and the
     * slider offset.
     */
    public boolean atTitle = false;
    public boolean atWorlds = false;
    public boolean atMap = false;
    public boolean atOptions = false;
    public boolean atCredits = false;
    public boolean atSurvival = false;
    public boolean inAnim = false;

    /**
     * The FacebookController.readReady() value last seen by prepare or updateTexts. update
     * compares the live value against it, so it reacts once to each change.
     */
    public boolean last_fb_state = false;

    /**
     * Target y values between which update tweens livesBtn. The constructor and resize compute
     * them with identical formulas, so a change to one must be copied to the other.
     */
    public float LivesBtn_HideY;
    public float LivesBtn_WorldsY;
    public float LivesBtn_MapY;
    public float LivesBtn_SurvivalY;

    /**
     * Only allocates nodes and computes layout values from the current Consts; nothing is attached
     * to the scene until prepare. Example for the lives-button targets, with a safe-area height of
     * 1000 and a medium button size of 100: HideY 700, WorldsY 500 - 80 = 420, MapY 500 - 220 =
     * 280, SurvivalY round(500 - 61.875) = 438.
     */
    public Menu() {
        slider = Pools.nodePool.obtain();
        shifterA = Pools.nodePool.obtain();
        shifterW = Pools.nodePool.obtain();
        shifterB = Pools.nodePool.obtain();
        shifterC = Pools.nodePool.obtain();
        shifterD = Pools.nodePool.obtain();

        shifterHideY = - Consts.SCREEN_SAFE_AREA_HEIGHT * 0.3f - Consts.SCREEN_PADDING_BOTTOM;

        logo = new MenuLogo();

        buttonAPlay = new SimpleButton();
        buttonAOptions  = new SimpleButton();
        buttonAGC = new SimpleButton();

        buttonWBack = new SimpleButton();
        buttonWOptions = new SimpleButton();
        buttonWGC = new SimpleButton();

        buttonBBack = new SimpleButton();
        buttonBPlay  = new SimpleButton();
        buttonBGC = new SimpleButton();

        headerW = new SimpleLabel(0xffffff, 2.0f, 1, "Helvetica");
        headerC = new SimpleLabel(0xffffff, 2.0f, 1, "Helvetica");

        buttonCBack  = new SimpleButton();
        buttonCNotifications = new SimpleButton();
        buttonCMuteSounds  = new SimpleButton();
        buttonCRestoreIAPs  = new SimpleButton();
        buttonCAbout  = new SimpleButton();
        buttonCLang  = new SimpleButton();
        buttonCPrivacyPolicy  = new SimpleButton();
        buttonCPrivacyCollect  = new SimpleButton();
        buttonCPrivacyClear  = new SimpleButton();

        buttonPlayBg = new SpriteNode();

        buttonBackCBg = new SpriteNode();
        buttonBackDBg = new SpriteNode();

        headerD = new SimpleLabel(0xffffff, 2.0f, 1, "Helvetica");
        buttonDBack = new SimpleButton();

        levelResult = Pools.nodePool.obtain();
        levelResultBar = new ResultBar();
        map = new MenuMap();
        credits = new MenuCredits();
        worlds = new MenuWorlds();
        survival = new MenuSurvival();

        LivesBtn_HideY = Math.round(Consts.SCREEN_SAFE_AREA_HEIGHT * 0.7f);
        LivesBtn_WorldsY = Math.round(Consts.SCREEN_SAFE_AREA_HEIGHT * 0.5f - (Consts.BTN_M_SIZE * 0.8f));
        LivesBtn_MapY = Math.round(Consts.SCREEN_SAFE_AREA_HEIGHT * 0.5f - (Consts.BTN_M_SIZE * 2.2f));
        LivesBtn_SurvivalY = Math.round(Consts.SCREEN_SAFE_AREA_HEIGHT * 0.5f - (Consts.BTN_M_SIZE * 0.75f * 0.825f));
    }

    /**
     * Attaches and lays out the whole menu and opens it on target: "title", "options", "worlds" or
     * "map". "map" opens survival instead when Vars.world is 1000. Any other value leaves the
     * slider at 0 with no flag set. Order matters: the flags are set before map and logo are
     * prepared from them, bottomBg is sized before addButtons reads its height, and map, credits
     * and worlds are prepared before addButtons calls updateTexts, which reads them.
     */
    public void prepare(String target) {
        SurvivalController.check_day();

        Vars.menu = this;

        // Recorded up front, so the first update does not see a change and re-run updateTexts.
        last_fb_state = FacebookController.readReady();

        bg.prepare();
        addChild(bg);

        // Anchored at its bottom centre on the bottom edge of the safe area, so it rises by 20% of
        // the scene height; z -40 keeps it behind the screen content.
        bottomBg.setSprite(TexturesController.getSprite("gui_art_menu_bottom"));
        bottomBg.setAnchorX(0.5f);
        bottomBg.setAnchorY(0);
        bottomBg.setWidth(Consts.SCENE_WIDTH);
        bottomBg.setHeight(Consts.SCENE_HEIGHT * 0.2f);
        bottomBg.setY(-Consts.SCREEN_SAFE_AREA_CENTER_Y);
        bottomBg.setZPosition(-40.0f);
        addChild(bottomBg);

        // Same size and y as bottomBg but anchored at its top, so it extends downward below the
        // safe area. Its z of 149.5 puts it just under the shifters at 150.
        bottomBg2.setAnchorX(0.5f);
        bottomBg2.setAnchorY(1);
        bottomBg2.setWidth(Consts.SCENE_WIDTH);
        bottomBg2.setHeight(Consts.SCENE_HEIGHT * 0.2f);
        bottomBg2.setY(-Consts.SCREEN_SAFE_AREA_CENTER_Y);
        bottomBg2.setZPosition(149.5f);
        addChild(bottomBg2);

        bottomBg2.setColor((TuningController.colorsWithTuning) ? Consts.TUNING_PANEL_COLOR_MENU : Consts.PANEL_COLOR_MENU);
        bottomBg.setColor((TuningController.colorsWithTuning) ? Consts.TUNING_PANEL_COLOR_MENU : Consts.PANEL_COLOR_MENU);

        slider.setX(0);
        slider.setY(0);
        addChild(slider);

        addChild(shifterA);
        addChild(shifterW);
        addChild(shifterB);
        addChild(shifterC);
        addChild(shifterD);

        // All rows start hidden; the first update frames tween the shown row up.
        shifterA.setY(shifterHideY);
        shifterW.setY(shifterHideY);
        shifterB.setY(shifterHideY);
        shifterC.setY(shifterHideY);
        shifterD.setY(shifterHideY);

        // The slider moves opposite to where a screen's content sits in slider space. Worlds
        // content is at +SCENE_WIDTH, so the slider goes to -SCENE_WIDTH to show it; options
        // content at -SCENE_WIDTH needs +SCENE_WIDTH.
        if (target.equals("map")) {
            slider.setX(-Consts.SCENE_WIDTH * 2);
            if (Vars.world == 1000) atSurvival = true; else atMap = true;
        }
        if (target.equals("title")) atTitle = true;
        if (target.equals("options")) {
            slider.setX(Consts.SCENE_WIDTH);
            atOptions = true;
        }
        if (target.equals("worlds")) {
            slider.setX(-Consts.SCENE_WIDTH);
            atWorlds = true;
        }

        // Runs after the shifters are set to shifterHideY, because prepareLevelResult places
        // levelResult from shifterB's current y.
        prepareLevelResult();

        addChild(levelResult);

        // map reads atMap, so the target flags must already be set here.
        map.prepare(atMap);
        addChild(map);

        // Header x values mirror the slider offsets. headerW at +W shows on the worlds screen,
        // headerC at -W on options, and headerD at -2W on credits.
        headerW.setX(Consts.SCENE_WIDTH);
        headerC.setX(-Consts.SCENE_WIDTH);
        headerD.setX(-Consts.SCENE_WIDTH * 2);

        headerW.setY(MenuWorlds.HEADER_POS_Y);
        // In lives mode headerW is lowered by a sized 40 units. addY works here because the y was
        // set on the line before. updatePositions writes the sum with setY, so repeated layouts do
        // not keep lowering it.
        if (Consts.LIVES_MODE) {
            headerW.addY(Consts.SIZED_FLOAT(-40));
        }

        headerC.setY(Consts.SCREEN_SAFE_AREA_CENTER_Y * 0.6f * 1.2f);
        headerD.setY(Consts.SCREEN_SAFE_AREA_CENTER_Y * 0.8f);

        credits.prepare();
        // Credits content sits at -2W, so the slider must reach +2W to show it.
        credits.setX(Consts.SCENE_WIDTH * -2);
        slider.addChild(credits);

        worlds.prepare();
        worlds.setX(Consts.SCENE_WIDTH);
        slider.addChild(worlds);

        slider.addChild(headerW);
        slider.addChild(headerC);
        slider.addChild(headerD);

        addButtons();

        logo.prepare(atTitle);
        addChild(logo);

        DailyRewardsController.check();

        // Shifters sit at z 150, above bottomBg2 at 149.5 and the slider at 0, so the bottom rows
        // draw over the screen content.
        this.setZPosition(0);
        slider.setZPosition(0);
        shifterA.setZPosition(150);
        shifterW.setZPosition(150);
        shifterB.setZPosition(150);
        shifterC.setZPosition(150);
        shifterD.setZPosition(150);

        // Created here rather than in the constructor, so livesBtn stays null until prepare.
        // update, updatePositions and close all check for null. It starts at LivesBtn_HideY and
        // update tweens it in.
        livesBtn = new Btn_SurvLives();
        livesBtn.prepare();
        // Left edge of the safe area plus 7.5% of three quarters of a medium button.
        livesBtn.setX(-Consts.SCREEN_SAFE_AREA_CENTER_X + (Consts.BTN_M_SIZE * 0.75f) * 0.075f);
        livesBtn.setY(LivesBtn_HideY);
        addChild(livesBtn);
    }

    /**
     * Builds the level result panel inside the pooled levelResult node: a white-dot sprite
     * stretched across the scene as background, and a ResultBar prepared in "level" mode. The
     * background is anchored at its bottom, which sits at GUI_GAME_TOPPANEL_HEIGHT minus
     * GUI_GAME_FAILRESULTPANEL_HEIGHT. Its height is that same difference reversed, plus the top
     * padding. levelResult itself is placed at half the scene height minus shifterB's current y,
     * so prepare calls this after hiding shifterB; update then tweens levelResult on its own y.
     */
    public final void prepareLevelResult() {
        // bg
        levelResultBg = new SpriteNode();
        levelResultBg.setSprite(TexturesController.getSprite("gui_dot_white"));
        levelResultBg.setAnchorX(0.5f);
        levelResultBg.setAnchorY(0);

        levelResultBg.setY(Consts.GUI_GAME_TOPPANEL_HEIGHT - Consts.GUI_GAME_FAILRESULTPANEL_HEIGHT);

        levelResultBg.setWidth(Consts.SCENE_WIDTH);
        levelResultBg.setHeight(Consts.GUI_GAME_FAILRESULTPANEL_HEIGHT - Consts.GUI_GAME_TOPPANEL_HEIGHT + Consts.SCREEN_PADDING_TOP);
        levelResultBg.setZPosition(-30.0f);
        levelResult.addChild(levelResultBg);

        // bar
        levelResultBar.prepare("level");
        levelResultBar.setName("bar");
        levelResultBar.setY(Consts.GUI_GAME_FAILRESULTPANEL_BAR_POSY + Consts.GUI_GAME_TOPPANEL_HEIGHT);
        levelResult.addChild(levelResultBar);

        // y by center
        levelResult.setY(Consts.SCENE_HEIGHT * 0.5f - shifterB.getY());
    }

    /**
     * Clears all six screen flags and leaves inAnim untouched. show* methods call it before
     * setting their own flag, so only one screen counts as shown.
     */
    public final void resetBools() {
        atTitle = false;
        atMap = false;
        atOptions = false;
        atCredits = false;
        atWorlds = false;
        atSurvival = false;
    }

    /**
     * Prepares every button and backing sprite and attaches each to the node that moves it: the
     * title Play button and the options grid go to the slider, and the bottom rows go to shifters
     * A, W, B, C and D. The positions here must match updatePositions, which resize uses to redo
     * them. bottomBg must already be sized, because the options grid is spaced from its height.
     * The method ends by filling the texts and the notification and sound icons.
     */
    public final void addButtons() {
        float size = 0.0f;
        float shiftf = 0.0f;

        float posY = 0.0f;

        float step = 0.0f;

        ////////// PLAY
        size = Consts.BTN_B_SIZE;
        // About a tenth of the safe-area height below centre, on the title screen at slider x 0.
        posY = -Consts.SCREEN_SAFE_AREA_HEIGHT * 0.106f;

        buttonAPlay.prepare("MenuPlay", size, size, "gui_btn_play", "gui_btn_restart_shadow", Consts.BTN_B_SHADOW_SHIFTF, "Play", Consts.BTN_B_TSIZE, Consts.BTN_B_TPOS.x, Consts.BTN_B_TPOS.y, Consts.BTN_B_TFONT);
        buttonAPlay.setMainLayers("gui_btn_restart_bg", "gui_btn_restart_color");

        buttonAPlay.setPosition(0, posY);
        buttonAPlay.setZPos(0);
        this.slider.addChild(buttonAPlay);

        // Level the title Play button carries; getDirectPlayLevel chooses it.
        buttonAPlay.paramInt = getDirectPlayLevel();

        ////////// OPTIONS, GC
        size = Consts.BTN_M_SIZE;
        step = Consts.BTN_M_POS_X;
        // All bottom rows share this y, 83.75% of the way from centre to the safe-area bottom.
        posY = -Consts.SCREEN_SAFE_AREA_CENTER_Y * 0.8375f;

        shiftf = 1.0f;

        buttonAOptions.prepare("MenuOptions", size, size, "gui_btn_options", "gui_btn_menu_shadow", shiftf, "Options", Consts.BTN_M_TSIZE, Consts.BTN_M_TPOS.x, Consts.BTN_M_TPOS.y, -1, Consts.BTN_M_TFONT, false, false, "", true);
        buttonAOptions.setMainLayers("gui_btn_117_bg", "gui_btn_117_color");

        // The title row has two buttons, so they sit half a step either side of centre. The
        // three-button rows below use a full step.
        buttonAOptions.setX(-step/2.0f);
        buttonAOptions.setY(posY);
        buttonAOptions.setZPos(0);
        shifterA.addChild(buttonAOptions);

        buttonAGC.prepare("GameCenter", size, size, "gui_btn_gc", "gui_btn_menu_shadow", shiftf, "Google Play", Consts.BTN_M_TSIZE, Consts.BTN_M_TPOS.x, Consts.BTN_M_TPOS.y, -1, Consts.BTN_M_TFONT, false, false, "", false);
        buttonAGC.setMainLayers("gui_btn_117_bg", "gui_btn_117_color");

        buttonAGC.setX(step/2.0f);
        buttonAGC.setY(posY);
        buttonAGC.setZPos(0);
        shifterA.addChild(buttonAGC);

        ////////// WORLDS BACK, OPTIONS, GC
        size = Consts.BTN_M_SIZE;
        shiftf = 1.0f;
        step = Consts.BTN_M_POS_X;
        posY = -Consts.SCREEN_SAFE_AREA_CENTER_Y * 0.8375f; // y

        buttonWBack.prepare("MenuBackToTitle", size, size, "gui_btn_menu", "gui_btn_menu_shadow", shiftf, "Menu", Consts.BTN_M_TSIZE, Consts.BTN_M_TPOS.x, Consts.BTN_M_TPOS.y, Consts.BTN_M_TFONT);
        buttonWBack.setMainLayers("gui_btn_117_bg", "gui_btn_117_color");

        buttonWBack.setX(0);
        buttonWBack.setY(posY);
        buttonWBack.setZPos(0);
        shifterW.addChild(buttonWBack);

        buttonWOptions.prepare("MenuOptions", size, size, "gui_btn_options", "gui_btn_menu_shadow", shiftf, "Options", Consts.BTN_M_TSIZE, Consts.BTN_M_TPOS.x, Consts.BTN_M_TPOS.y, -1, Consts.BTN_M_TFONT, false, false, "", true);
        buttonWOptions.setMainLayers("gui_btn_117_bg", "gui_btn_117_color");

        buttonWOptions.setX(-step);
        buttonWOptions.setY(posY);
        buttonWOptions.setZPos(0);
        shifterW.addChild(buttonWOptions);

        buttonWGC.prepare("GameCenter", size, size, "gui_btn_gc", "gui_btn_menu_shadow", shiftf, "Game Center", Consts.BTN_M_TSIZE, Consts.BTN_M_TPOS.x, Consts.BTN_M_TPOS.y, Consts.BTN_M_TFONT);
        buttonWGC.setMainLayers("gui_btn_117_bg", "gui_btn_117_color");

        buttonWGC.setX(step);
        buttonWGC.setY(posY);
        buttonWGC.setZPos(0);
        shifterW.addChild(buttonWGC);

        ////////// MAP BACK, PLAY
        size = Consts.BTN_M_SIZE;
        shiftf = 1.0f;
        step = Consts.BTN_M_POS_X;
        posY = -Consts.SCREEN_SAFE_AREA_CENTER_Y * 0.8375f; // y

        buttonBBack.prepare("MenuMoveToWorlds", size, size, "gui_btn_worlds", "gui_btn_menu_shadow", shiftf, "Worlds", Consts.BTN_M_TSIZE, Consts.BTN_M_TPOS.x, Consts.BTN_M_TPOS.y, -1, Consts.BTN_M_TFONT, false, false, "", false);
        buttonBBack.setMainLayers("gui_btn_117_bg", "gui_btn_117_color");

        buttonBBack.setX(-step);
        buttonBBack.setY(posY);
        buttonBBack.setZPos(0);
        shifterB.addChild(buttonBBack);

        buttonBGC.prepare("GameCenter", size, size, "gui_btn_gc", "gui_btn_menu_shadow", shiftf, "Google Play", Consts.BTN_M_TSIZE, Consts.BTN_M_TPOS.x, Consts.BTN_M_TPOS.y, -1, Consts.BTN_M_TFONT, false, false, "", false);
        buttonBGC.setMainLayers("gui_btn_117_bg", "gui_btn_117_color");

        buttonBGC.setX(step);
        buttonBGC.setY(posY);
        buttonBGC.setZPos(0);
        shifterB.addChild(buttonBGC);

        // the play button is raised above the side buttons, its text lowered by the same amount
        posY += (size) * 0.3f;

        buttonBPlay.prepare("MenuPlay", Consts.BTN_L_SIZE, Consts.BTN_L_SIZE, "gui_btn_play_m", "gui_btn_restart_shadow", Consts.BTN_L_SHADOW_SHIFTF, "Play level X", Consts.BTN_M_TSIZE, 0, Consts.BTN_M_TPOS.y - ((size) * 0.3f), -1, Consts.BTN_M_TFONT, false, false, "", false);
        buttonBPlay.setMainLayers("gui_btn_165_bg", "gui_btn_165_color");

        buttonBPlay.setX(0);
        buttonBPlay.setY(posY);
        buttonBPlay.setZPos(0);
        // Starts as the world's best level. setBPlayBtn, reached through updateTexts at the end,
        // replaces it with the selected or direct-play level.
        buttonBPlay.paramInt = Vars.bestLevel(Vars.world);

        // PLAY BTN BG
        this.buttonPlayBg.setSprite(TexturesController.getSprite("gui_art_menu_playbg"));
        this.buttonPlayBg.setAnchorX(0.5f);
        this.buttonPlayBg.setAnchorY(0);
        this.buttonPlayBg.setWidth(Consts.SCENE_HEIGHT * 0.163f);
        // Keeps the image's aspect ratio. Example: with a scene height of 1000 and a 200 by 100
        // image, the width is 163 and the height 163 * 100 / 200 = 81.5.
        this.buttonPlayBg.setHeight(this.buttonPlayBg.getWidth() * this.buttonPlayBg.image.getHeight() / this.buttonPlayBg.image.getWidth());
        this.buttonPlayBg.setY(-Consts.SCREEN_SAFE_AREA_CENTER_Y * 0.8f);
        this.buttonPlayBg.setZPosition(-40.0f);
        this.buttonPlayBg.setColor((TuningController.colorsWithTuning) ? Consts.TUNING_PANEL_COLOR_MENU : Consts.PANEL_COLOR_MENU);
        shifterB.addChild(this.buttonPlayBg);

        shifterB.addChild(buttonBPlay);

        // OPTIONS BACK
        size = Consts.BTN_L_SIZE;
        shiftf = Consts.BTN_L_SHADOW_SHIFTF;

        buttonCBack.prepare("MenuBackToTitle", size, size, "gui_btn_back_m", "gui_btn_restart_shadow", shiftf, "Back", Consts.BTN_M_TSIZE, 0, Consts.BTN_M_TPOS.y - ((Consts.BTN_M_SIZE) * 0.3f), -1, Consts.BTN_M_TFONT, false, false, "", false);
        buttonCBack.setMainLayers("gui_btn_165_bg", "gui_btn_165_color");

        buttonCBack.setX(0);
        // The options and credits Back buttons reuse the raised Play y and copy buttonPlayBg's
        // geometry, so BPlay and buttonPlayBg must be laid out first.
        buttonCBack.setY(buttonBPlay.getY());
        buttonCBack.setZPos(0);

        //
        this.buttonBackCBg.setSprite(TexturesController.getSprite("gui_art_menu_playbg"));
        this.buttonBackCBg.setAnchorX(this.buttonPlayBg.getAnchorX());
        this.buttonBackCBg.setAnchorY(this.buttonPlayBg.getAnchorY());
        this.buttonBackCBg.setWidth(this.buttonPlayBg.getWidth());
        this.buttonBackCBg.setHeight(this.buttonPlayBg.getHeight());
        this.buttonBackCBg.setY(this.buttonPlayBg.getY());
        this.buttonBackCBg.setZPosition(this.buttonPlayBg.getZPosition());
        this.buttonBackCBg.setColor((TuningController.colorsWithTuning) ? Consts.TUNING_PANEL_COLOR_MENU : Consts.PANEL_COLOR_MENU);
        shifterC.addChild(this.buttonBackCBg);

        //
        shifterC.addChild(buttonCBack);

        // Options grid of three rows. start_pos is delt_pos * 5, half of bottomBg's height, and
        // rows are even apart at start + even, start and start - even. Example: scene height 1000
        // gives bottomBg 200 and start 100; a safe-area centre of 500 gives step2 175 and even
        // round(157.5) = 158, so rows sit at 258, 100 and -58.
        size = Consts.BTN_M_SIZE;
        shiftf = 1.0f;
        step = Consts.BTN_M_POS_X;
        float step2 = Consts.SCREEN_SAFE_AREA_CENTER_Y*0.35f;

        float delt_pos = bottomBg.getHeight()*0.1f;
        float start_pos = delt_pos * 5.0f;
        float even = Math.round(step2 * 0.9f);

        posY = 0.0f; // y
        posY += even;

        buttonCNotifications.prepare("OptionsNotifications", size, size, "gui_btn_level", "gui_btn_menu_shadow", shiftf, "Notifications", Consts.BTN_M_TSIZE, Consts.BTN_M_TPOS.x, Consts.BTN_M_TPOS.y, -1, Consts.BTN_M_TFONT, false, false, "", true);
        buttonCNotifications.setMainLayers("gui_btn_117_bg", "gui_btn_117_color");

        // The options screen sits at -SCENE_WIDTH in slider space. These buttons belong to the
        // slider, not shifterC, so they slide in sideways and never drop with the bottom row.
        buttonCNotifications.setX(-Consts.SCENE_WIDTH);
        buttonCNotifications.setY(start_pos + posY);
        buttonCNotifications.setZPos(0);
        slider.addChild(buttonCNotifications);

        ///

        buttonCMuteSounds.prepare("OptionsMuteSounds", size, size, "gui_btn_sounds", "gui_btn_menu_shadow", shiftf, "Sounds", Consts.BTN_M_TSIZE, Consts.BTN_M_TPOS.x, Consts.BTN_M_TPOS.y, -1, Consts.BTN_M_TFONT, false, false, "", true);
        buttonCMuteSounds.setMainLayers("gui_btn_117_bg", "gui_btn_117_color");

        buttonCMuteSounds.setX(-Consts.SCENE_WIDTH - step);
        buttonCMuteSounds.setY(start_pos + posY);
        buttonCMuteSounds.setZPos(0);
        slider.addChild(buttonCMuteSounds);

        ///

        buttonCRestoreIAPs.prepare("OptionsRestoreIAPs", size, size, "gui_btn_restore_iaps", "gui_btn_menu_shadow", shiftf, "Restore IAPs", Consts.BTN_M_TSIZE, Consts.BTN_M_TPOS.x, Consts.BTN_M_TPOS.y, -1, Consts.BTN_M_TFONT, false, true, "", true);
        buttonCRestoreIAPs.setMainLayers("gui_btn_117_bg", "gui_btn_117_color");

        buttonCRestoreIAPs.setX(-Consts.SCENE_WIDTH + step);
        buttonCRestoreIAPs.setY(start_pos + posY);
        buttonCRestoreIAPs.setZPos(0);
        slider.addChild(buttonCRestoreIAPs);
        // Besides lockOnTap, update re-applies the lock every frame from Vars.adsDisabled.
        buttonCRestoreIAPs.lockOnTap = true;

        ///

        posY -= even; // y

        buttonCLang.prepare("OptionsLang", size, size, "gui_btn_lang", "gui_btn_menu_shadow", shiftf, "Language", Consts.BTN_M_TSIZE, Consts.BTN_M_TPOS.x, Consts.BTN_M_TPOS.y, -1, Consts.BTN_M_TFONT, false, false, "", true);
        buttonCLang.setMainLayers("gui_btn_117_bg", "gui_btn_117_color");

        buttonCLang.setX(-Consts.SCENE_WIDTH);
        buttonCLang.setY(start_pos + posY);
        buttonCLang.setZPos(0);
        slider.addChild(buttonCLang);

        ///

        buttonCAbout.prepare("OptionsAbout", size, size, "gui_btn_about", "gui_btn_menu_shadow", shiftf, "About", Consts.BTN_M_TSIZE, Consts.BTN_M_TPOS.x, Consts.BTN_M_TPOS.y, -1, Consts.BTN_M_TFONT, false, false, "", false);
        buttonCAbout.setMainLayers("gui_btn_117_bg", "gui_btn_117_color");

        buttonCAbout.setX(-Consts.SCENE_WIDTH - step);
        buttonCAbout.setY(start_pos + posY);
        buttonCAbout.setZPos(0);
        slider.addChild(buttonCAbout);

        buttonCPrivacyPolicy.prepare("OptionsPrivacyPolicy", size, size, "gui_btn_privacypolicy", "gui_btn_menu_shadow", shiftf, "Privacy Policy", Consts.BTN_M_TSIZE * 0.8f, Consts.BTN_M_TPOS.x, Consts.BTN_M_TPOS.y, -1, Consts.BTN_M_TFONT, false, false, "", true);
        buttonCPrivacyPolicy.setMainLayers("gui_btn_117_bg", "gui_btn_117_color");

        buttonCPrivacyPolicy.setX(-Consts.SCENE_WIDTH + step);
        buttonCPrivacyPolicy.setY(start_pos + posY);
        buttonCPrivacyPolicy.setZPos(0);
        slider.addChild(buttonCPrivacyPolicy);

        ///

        posY -= even; // y

        buttonCPrivacyCollect.prepare("OptionsPrivacyCollect", size, size, "gui_btn_privacypolicy", "gui_btn_menu_shadow", shiftf, "Privacy Policy", Consts.BTN_M_TSIZE * 0.8f, Consts.BTN_M_TPOS.x, Consts.BTN_M_TPOS.y, -1, Consts.BTN_M_TFONT, false, false, "", true);
        buttonCPrivacyCollect.setMainLayers("gui_btn_117_bg", "gui_btn_117_color");

        // The third row holds two buttons, so they sit half a step either side of the options
        // screen's centre.
        buttonCPrivacyCollect.setX(-Consts.SCENE_WIDTH + (step * 0.5f));
        buttonCPrivacyCollect.setY(start_pos + posY);
        buttonCPrivacyCollect.setZPos(0);
        slider.addChild(buttonCPrivacyCollect);

        ///

        buttonCPrivacyClear.prepare("OptionsPrivacyClear", size, size, "gui_btn_clear_privacy", "gui_btn_menu_shadow", shiftf, "Privacy Policy", Consts.BTN_M_TSIZE * 0.8f, Consts.BTN_M_TPOS.x, Consts.BTN_M_TPOS.y, -1, Consts.BTN_M_TFONT, false, false, "", true);
        buttonCPrivacyClear.setMainLayers("gui_btn_117_bg", "gui_btn_117_color");

        buttonCPrivacyClear.setX(-Consts.SCENE_WIDTH - (step * 0.5f));
        buttonCPrivacyClear.setY(start_pos + posY);
        buttonCPrivacyClear.setZPos(0);
        slider.addChild(buttonCPrivacyClear);

        /////

        // ABOUT
        size = Consts.BTN_L_SIZE;
        shiftf = Consts.BTN_L_SHADOW_SHIFTF;

        buttonDBack.prepare("MenuOptions", size, size, "gui_btn_back_m", "gui_btn_restart_shadow", shiftf, "Back", Consts.BTN_M_TSIZE, 0, Consts.BTN_M_TPOS.y - ((Consts.BTN_M_SIZE) * 0.3f), -1, Consts.BTN_M_TFONT, false, false, "", false);
        buttonDBack.setMainLayers("gui_btn_165_bg", "gui_btn_165_color");

        buttonDBack.setX(0);
        buttonDBack.setY(buttonBPlay.getY());
        buttonDBack.setZPos(0);

        //
        this.buttonBackDBg.setSprite(TexturesController.getSprite("gui_art_menu_playbg"));
        this.buttonBackDBg.setAnchorX(this.buttonPlayBg.getAnchorX());
        this.buttonBackDBg.setAnchorY(this.buttonPlayBg.getAnchorY());
        this.buttonBackDBg.setWidth(this.buttonPlayBg.getWidth());
        this.buttonBackDBg.setHeight(this.buttonPlayBg.getHeight());
        this.buttonBackDBg.setY(this.buttonPlayBg.getY());
        this.buttonBackDBg.setZPosition(this.buttonPlayBg.getZPosition());
        this.buttonBackDBg.setColor((TuningController.colorsWithTuning) ? Consts.TUNING_PANEL_COLOR_MENU : Consts.PANEL_COLOR_MENU);
        shifterD.addChild(this.buttonBackDBg);

        shifterD.addChild(buttonDBack);
        //

        updateTexts();

        // Runs after the options buttons are prepared, since it writes into their imgM and addon
        // layers.
        updateOptionsButtonsStates();
    }

    /**
     * Returns the world's best level unless that is the last one, TOTAL_LEVELS_CURRENT() - 1, in
     * which case Vars.levelWithoutCrown() decides. Example: with a current total of 50, a best
     * level of 12 returns 12, and a best level of 49 falls through.
     */
    public final int getDirectPlayLevel() {
        if (Vars.bestLevel(Vars.world) < Consts.TOTAL_LEVELS_CURRENT() - 1) return Vars.bestLevel(Vars.world);
        return Vars.levelWithoutCrown();
    }

    /**
     * Vars.menu is cleared first. The pooled shifters, slider and level result panel are freed (the
     * shifters and slider nulled), so update() and resize() must not be called after this.
     */
    public void close() {
        Vars.menu = null;

        bg.close();

        buttonAPlay.close();
        buttonAOptions.close();
        buttonAGC.close();

        buttonWBack.close();
        buttonWOptions.close();
        buttonWGC.close();

        buttonBBack.close();
        buttonBPlay.close();
        buttonBGC.close();

        this.buttonCPrivacyPolicy.close();
        this.buttonCPrivacyCollect.close();
        this.buttonCPrivacyClear.close();
        if (livesBtn != null) livesBtn.close();

        levelResult.removeAllChildren();
        map.close();
        credits.close();
        worlds.close();
        survival.close();

        this.buttonCBack.close();
        this.buttonCNotifications.close();
        this.buttonCMuteSounds.close();
        this.buttonCRestoreIAPs.close();
        this.buttonCAbout.close();
        this.buttonCLang.close();

        this.buttonDBack.close();

        logo.close();

        // The pooled nodes are freed only after the close calls above have run on the children
        // they hold.
        slider.free();
        shifterA.free();
        shifterW.free();
        shifterB.free();
        shifterC.free();
        shifterD.free();
        levelResult.free();

        slider = null;
        shifterA = null;
        shifterW = null;
        shifterB = null;
        shifterC = null;
        shifterD = null;

        buttonDBack = null;

        bg = null;

        buttonAPlay = null;
        buttonAOptions = null;
        buttonAGC = null;

        buttonBBack = null;
        buttonBPlay = null;
        buttonBGC = null;

        levelResultBar = null;

        levelResult.removeAllChildren();

        map = null;

        credits = null;

        buttonCBack = null;
        buttonCNotifications = null;
        buttonCMuteSounds = null;
        buttonCRestoreIAPs = null;
        buttonCAbout = null;
        buttonCLang = null;

        buttonDBack = null;

        // Detaches whatever is still attached to the menu node itself.
        removeAllChildren();
    }

    /**
     * Like every show* method, it locks the buttons until update sees the new screen's bottom row
     * nearly in place, then switches the flags. The Vars.runerDX nudge of a tenth of the scene
     * width is positive when the slider is right of 0 (on options or credits) and negative
     * otherwise.
     */
    public void showTitle() {
        ButtonsController.locked = true;

        resetBools();

        atTitle = true;

        if (slider.getX() > 0) Vars.runerDX += Consts.SCENE_WIDTH * 0.1f; else Vars.runerDX -= Consts.SCENE_WIDTH * 0.1f;
    }

    /**
     * The nudge is positive when the slider is right of the worlds offset -SCENE_WIDTH (coming
     * from title, options or credits) and negative from map or survival.
     */
    public void showWorlds() {
        ButtonsController.locked = true;

        resetBools();

        atWorlds = true;

        if (slider.getX() > -Consts.SCENE_WIDTH) Vars.runerDX += Consts.SCENE_WIDTH * 0.1f; else Vars.runerDX -= Consts.SCENE_WIDTH * 0.1f;
    }

    /**
     * Resets the map's page and leaves Vars.runerDX alone. Unlike showSurvival, it does not
     * relabel the Play button.
     */
    public void showMap() {
        ButtonsController.locked = true;

        resetBools();

        map.resetPage();

        atMap = true;
    }

    /**
     * Also relabels the big Play button; in world 1000 it becomes the survival start with paramInt
     * 0.
     */
    public void showSurvival() {
        ButtonsController.locked = true;

        resetBools();

        atSurvival = true;

        setBPlayBtn();
    }

    /**
     * The nudge is negative when the slider is within half a screen of 0 (the title) and positive
     * otherwise.
     */
    public void showOptions() {
        ButtonsController.locked = true;

        resetBools();

        atOptions = true;

        if (Math.abs(slider.getX()) < Consts.SCENE_WIDTH*0.5f) Vars.runerDX -= Consts.SCENE_WIDTH * 0.1f; else Vars.runerDX += Consts.SCENE_WIDTH * 0.1f;
    }

    /**
     * Always nudges Vars.runerDX negative, whatever the current slider position.
     */
    public void showCredits() {
        ButtonsController.locked = true;

        resetBools();

        atCredits = true;

        Vars.runerDX -= Consts.SCENE_WIDTH * 0.1f;
    }

    /**
     * Recomputes the size-dependent values with the same formulas as the constructor and prepare,
     * resizes the children, re-lays out through updatePositions, then sets the size. bottomBg is
     * resized before updatePositions, which reads its height for the options grid.
     */
    @Override
    public void resize(int width, int height) {
        if (bg != null) {
            bg.resize(width, height);
        }

        shifterHideY = - Consts.SCREEN_SAFE_AREA_HEIGHT * 0.3f - Consts.SCREEN_PADDING_BOTTOM;

        LivesBtn_HideY = Math.round(Consts.SCREEN_SAFE_AREA_HEIGHT * 0.7f);
        LivesBtn_WorldsY = Math.round(Consts.SCREEN_SAFE_AREA_HEIGHT * 0.5f - (Consts.BTN_M_SIZE * 0.8f));
        LivesBtn_MapY = Math.round(Consts.SCREEN_SAFE_AREA_HEIGHT * 0.5f - (Consts.BTN_M_SIZE * 2.2f));
        LivesBtn_SurvivalY = Math.round(Consts.SCREEN_SAFE_AREA_HEIGHT * 0.5f - (Consts.BTN_M_SIZE * 0.75f * 0.825f));

        this.bottomBg.setWidth(Consts.SCENE_WIDTH);
        this.bottomBg.setHeight(Consts.SCENE_HEIGHT * 0.2f);
        this.bottomBg.setY(-Consts.SCREEN_SAFE_AREA_CENTER_Y);

        this.bottomBg2.setWidth(Consts.SCENE_WIDTH);
        this.bottomBg2.setHeight(Consts.SCENE_HEIGHT * 0.2f);
        this.bottomBg2.setY(-Consts.SCREEN_SAFE_AREA_CENTER_Y);

        logo.resize(width, height);

        map.resize(width, height);

        worlds.resize(width, height);

        survival.resize(width, height);

        if (levelResultBar != null) {
            levelResultBar.resize(width, height);
        }

        if (levelResultBg != null) {
            levelResultBg.setY(Consts.GUI_GAME_TOPPANEL_HEIGHT - Consts.GUI_GAME_FAILRESULTPANEL_HEIGHT);

            levelResultBg.setWidth(Consts.SCENE_WIDTH);
            levelResultBg.setHeight(Consts.GUI_GAME_FAILRESULTPANEL_HEIGHT - Consts.GUI_GAME_TOPPANEL_HEIGHT + Consts.SCREEN_PADDING_TOP);
        }

        updatePositions();

        // Snaps the slider to the current screen's offset without tweening. Flags are tested in
        // the order title, options, worlds, map or survival, credits; with none set, the slider
        // keeps its x.
        if (atTitle) slider.setX(0); else if (atOptions) slider.setX(Consts.SCENE_WIDTH); else if (atWorlds) slider.setX(-Consts.SCENE_WIDTH); else if (atMap || atSurvival) slider.setX(-Consts.SCENE_WIDTH*2); else if (atCredits) slider.setX(Consts.SCENE_WIDTH*2);

        setSize(width, height);
    }

    /**
     * Re-applies every position and backing size set in addButtons and prepare, using the current
     * Consts and the same formulas; a layout change in one must be mirrored in the other. Sprites
     * and texts are left as prepared; only x, y and backing sizes change.
     */
    public final void updatePositions() {
        float rect_step = 0.0f;
        float y_step = 0.0f;
        float rect_step2 = 0.0f;
        float y_step2 = 0.0f;

        worlds.setX(Consts.SCENE_WIDTH);
        headerW.setX(Consts.SCENE_WIDTH);
        headerC.setX(-Consts.SCENE_WIDTH);
        headerD.setX(-Consts.SCENE_WIDTH * 2);

        credits.setX(Consts.SCENE_WIDTH * -2);

        buttonAPlay.setX(0);
        buttonAPlay.setY(-Consts.SCREEN_SAFE_AREA_HEIGHT * 0.106f);

        y_step = -Consts.SCREEN_SAFE_AREA_CENTER_Y * 0.8375f;
        rect_step = Consts.BTN_M_POS_X;

        buttonAOptions.setX(-rect_step/2.0f);
        buttonAOptions.setY(y_step);

        buttonAGC.setX(rect_step/2.0f);
        buttonAGC.setY(y_step);

        buttonWBack.setX(0);
        buttonWBack.setY(y_step);

        buttonWOptions.setX(-rect_step);
        buttonWOptions.setY(y_step);

        buttonWGC.setX(rect_step);
        buttonWGC.setY(y_step);

        buttonBBack.setX(-rect_step);
        buttonBBack.setY(y_step);

        buttonBGC.setX(rect_step);
        buttonBGC.setY(y_step);

        buttonBPlay.setX(0);
        buttonBPlay.setY(y_step + (Consts.BTN_M_SIZE * 0.3f));

        this.buttonPlayBg.setWidth(Consts.SCENE_HEIGHT * 0.163f);
        this.buttonPlayBg.setHeight(this.buttonPlayBg.getWidth() * this.buttonPlayBg.image.getHeight() / this.buttonPlayBg.image.getWidth());


        this.buttonPlayBg.setY(-Consts.SCREEN_SAFE_AREA_CENTER_Y * 0.8f);


        buttonCBack.setX(0);
        // Read after BPlay is moved above, so both Back buttons follow the new Play y.
        buttonCBack.setY(buttonBPlay.getY());

        this.buttonBackCBg.setWidth(this.buttonPlayBg.getWidth());
        this.buttonBackCBg.setHeight(this.buttonPlayBg.getHeight());
        this.buttonBackCBg.setY(this.buttonPlayBg.getY());

        //

        buttonDBack.setX(0);
        buttonDBack.setY(buttonBPlay.getY());

        this.buttonBackDBg.setWidth(this.buttonPlayBg.getWidth());
        this.buttonBackDBg.setHeight(this.buttonPlayBg.getHeight());
        this.buttonBackDBg.setY(this.buttonPlayBg.getY());

        // OPTIONS
        rect_step2 = Consts.BTN_M_POS_X;
        y_step2 = Consts.SCREEN_SAFE_AREA_CENTER_Y*0.35f;

        float delt_pos = bottomBg.getHeight()*0.1f;
        float start_pos = delt_pos * 5.0f;
        float even = Math.round(y_step2 * 0.9f);

        y_step2 = 0.0f;
        y_step2 += even;

        buttonCNotifications.setX(-Consts.SCENE_WIDTH);
        buttonCNotifications.setY(start_pos + y_step2);

        buttonCMuteSounds.setX(-Consts.SCENE_WIDTH - rect_step2);
        buttonCMuteSounds.setY(start_pos + y_step2);

        buttonCRestoreIAPs.setX(-Consts.SCENE_WIDTH + rect_step2);
        buttonCRestoreIAPs.setY(start_pos + y_step2);

        y_step2 -= even;

        buttonCLang.setX(-Consts.SCENE_WIDTH);
        buttonCLang.setY(start_pos + y_step2);

        buttonCAbout.setX(-Consts.SCENE_WIDTH - rect_step2);
        buttonCAbout.setY(start_pos + y_step2);

        buttonCPrivacyPolicy.setX(-Consts.SCENE_WIDTH + rect_step2);
        buttonCPrivacyPolicy.setY(start_pos + y_step2);

        y_step2 -= even;

        buttonCPrivacyCollect.setX(-Consts.SCENE_WIDTH + (rect_step2 * 0.5f));
        buttonCPrivacyCollect.setY(start_pos + y_step2);

        buttonCPrivacyClear.setX(-Consts.SCENE_WIDTH - (rect_step2 * 0.5f));
        buttonCPrivacyClear.setY(start_pos + y_step2);

        /////

        headerW.setY(MenuWorlds.HEADER_POS_Y);

        // Written as an absolute sum rather than addY, so calling this on every resize does not
        // keep lowering the header.
        if (Consts.LIVES_MODE) {
            headerW.setY(MenuWorlds.HEADER_POS_Y + Consts.SIZED_FLOAT(-40));
        }

        headerC.setY(Consts.SCREEN_SAFE_AREA_CENTER_Y * 0.6f * 1.2f);
        headerD.setY(Consts.SCREEN_SAFE_AREA_CENTER_Y * 0.8f);

        if (livesBtn != null) {
            livesBtn.setX(-Consts.SCREEN_SAFE_AREA_CENTER_X + (Consts.BTN_M_SIZE * 0.75f) * 0.075f);
        }

        this.levelResultBar.setY(Consts.GUI_GAME_FAILRESULTPANEL_BAR_POSY + Consts.GUI_GAME_TOPPANEL_HEIGHT);

        // Uses shifterB's y at this moment, which may be mid-tween. update then moves levelResult
        // again on its own.
        levelResult.setY(Consts.SCENE_HEIGHT * 0.5f - shifterB.getY());
    }

    /**
     * Per-frame step. It refreshes texts when readReady changes and updates every child. It then
     * tweens each shifter and levelResult toward its shown or hidden place, keeping the smallest
     * value returned by a shown node as push. While ButtonsController is locked, the lock lifts
     * once push drops under a tenth of a tile width. With no node shown, push stays
     * Float.MAX_VALUE and the lock stays on.
     */
    public void update() {
        if (last_fb_state != FacebookController.readReady()) {
            // updateTexts records the new readReady value, so this branch fires once per change.
            // The Vars force flags ask the result bar, map and worlds to rebuild.
            updateTexts();

            Vars.forceResultBarReset = true;
            Vars.forceMenuMapReset = true;
            Vars.forceWorldsReset = true;
        }

        bg.update();

        buttonAPlay.update();
        buttonAOptions.update();
        buttonAGC.update();

        buttonWBack.update();
        buttonWOptions.update();
        buttonWGC.update();

        buttonBBack.update();
        buttonBPlay.update();
        buttonBGC.update();

        map.update(atMap);
        worlds.update(atWorlds);
        survival.update(atSurvival);

        buttonCBack.update();
        buttonCNotifications.update();
        buttonCMuteSounds.update();
        buttonCRestoreIAPs.update();
        // Restore button is locked whenever ads are disabled, re-checked every frame.
        buttonCRestoreIAPs.setLock(Vars.adsDisabled);
        buttonCAbout.update();
        buttonCLang.update();
        buttonCPrivacyPolicy.update();
        buttonCPrivacyCollect.update();
        buttonCPrivacyClear.update();

        buttonDBack.update();

        levelResultBar.update();

        logo.update(atTitle);

        float push = Float.MAX_VALUE;

        push = Math.min(push, updateNodes(shifterA, atTitle, 0));
        push = Math.min(push, updateNodes(shifterW, atWorlds, -Consts.SCENE_WIDTH));
        // Map and survival share shifterB and the same slider offset.
        push = Math.min(push, updateNodes(shifterB, atMap || atSurvival, -Consts.SCENE_WIDTH * 2));
        // With addY -SCREEN_SAFE_AREA_CENTER_Y and flipY -1, the shown target is
        // +SCREEN_SAFE_AREA_CENTER_Y and the hidden target is SCREEN_SAFE_AREA_CENTER_Y -
        // shifterHideY. So the panel parks above its shown place and slides down on the map only,
        // not in survival. keepSlider leaves horizontal motion to shifterB, which is shown at the
        // same time.
        push = Math.min(push, updateNodes(levelResult, atMap, -Consts.SCREEN_SAFE_AREA_CENTER_X, -Consts.SCREEN_SAFE_AREA_CENTER_Y, -1, true));
        push = Math.min(push, updateNodes(shifterC, atOptions, Consts.SCENE_WIDTH));
        push = Math.min(push, updateNodes(shifterD, atCredits, Consts.SCENE_WIDTH * 2));

        //

        if (ButtonsController.locked) {
            // Example: if TILE_WIDTH were 100, buttons unlock once the shown row is within 10
            // units of y 0.
            if (push < Consts.TILE_WIDTH * 0.1f) {
                ButtonsController.locked = false;
            }
        }

        ///

        if (livesBtn != null) {
            // Hidden by default. The worlds and map positions apply only in lives mode, while
            // survival always shows the button.
            float new_y = LivesBtn_HideY;

            if (atWorlds && Consts.LIVES_MODE) {
                new_y = LivesBtn_WorldsY;
            } else if (atMap && Consts.LIVES_MODE) {
                new_y = LivesBtn_MapY;
            } else if (atSurvival) {
                new_y = LivesBtn_SurvivalY;
            }

            // lives btn
            livesBtn.setY((livesBtn.getY() * Consts.GUI_TWEEN_POWER + new_y) * Consts.GUI_TWEEN_F);
            livesBtn.update();
        }

        ///// CLEAN-UP

        this.buttonCPrivacyCollect.setVisible(true);
    }

    /**
     * Plain shifter case: the node rests at y 0 when shown and at shifterHideY when hidden, and
     * the slider follows the shown node.
     */
    public final float updateNodes(Node node, boolean shown, float sliderX) {
        return updateNodes(node, shown, sliderX, 0, 1, false);
    }

    // tweens the node in (and the slider to sliderX) or out; returns the node's distance from its shown position, or MAX_VALUE when hidden
    public final float updateNodes(Node node, boolean shown, float sliderX, float addY, float flipY, boolean keepSlider) {
        float delta = 0.0f;

        float delt = 0.0f;
        float delt2 = 0.0f;

        if (shown) {
            // Blends the current y with the target addY * flipY: new = (old * GUI_TWEEN_POWER +
            // target) * GUI_TWEEN_F. With, say, a power of 4 and a factor of 0.2, a y of -100
            // heading for 0 becomes -80, then -64, closing a fixed share of the gap each frame.
            delt = (node.getY() * Consts.GUI_TWEEN_POWER + (addY) * flipY) * Consts.GUI_TWEEN_F;
            node.setY(delt);

            // With keepSlider set, the slider is left alone and sliderX is ignored. levelResult moves
            // only vertically and rides on whichever shifter drives the slider.
            if (!keepSlider) {
                // Same blend on the slider's x toward sliderX, so the screen slides while its row
                // rises.
                delt = (slider.getX() * Consts.GUI_TWEEN_POWER + sliderX) * Consts.GUI_TWEEN_F;
                slider.setX(delt);

                // The slider's y has no target term, so it always decays toward 0 while any
                // node without keepSlider is shown.
                delt2 = slider.getY() * Consts.GUI_TWEEN_POWER;
                slider.setY(delt2 * Consts.GUI_TWEEN_F);
            }

            // The absolute y, which equals the distance to rest when the shown target is 0, as it
            // is for the shifters.
            delta = Math.abs(node.getY());
        } else {
            // The hidden target is flipY * (shifterHideY + addY). For plain shifters that is
            // shifterHideY, below the screen.
            delt = (node.getY() * Consts.GUI_TWEEN_POWER + flipY * (shifterHideY + (addY))) * Consts.GUI_TWEEN_F;
            node.setY(delt);

            // A hidden node never wins the minimum taken in update.
            delta = Float.MAX_VALUE;
        }

        return delta;
    }

    /**
     * Syncs the notification and sound buttons with the current settings. When notifications are
     * unavailable or sfx is disabled, the button gets its off icon plus a red cross; otherwise it
     * gets the normal icon and an emptied addon layer. Each button is skipped while its imgM is
     * null.
     */
    public void updateOptionsButtonsStates() {
        SpriteNode img;

        // NOTIFICATIONS
        img = this.buttonCNotifications.imgM;

        if (img != null) {
            img.setSprite(TexturesController.getSprite((!NotificationsController.instance.getAvailable()) ? "gui_btn_notifications_off" : "gui_btn_notifications"));

            checkRedCrossForBtn(buttonCNotifications, !NotificationsController.instance.getAvailable());
        }

        // MUTE SOUNDS
        img = this.buttonCMuteSounds.imgM;

        if (img != null) {
            img.setSprite(TexturesController.getSprite((Vars.sfxDisabled) ? "gui_btn_sounds_off" : "gui_btn_sounds"));

            checkRedCrossForBtn(buttonCMuteSounds, Vars.sfxDisabled);
        }
    }

    /**
     * With cut true, adds a cross sprite 45% of a medium button wide to the button's addon layer.
     * It is offset by 32% of a medium button on both axes, and z 40 draws it over the icon. With
     * cut false, every addon child is removed, not only a cross.
     */
    public final void checkRedCrossForBtn(SimpleButton btn, boolean cut) {
        if (cut) {
            SpriteNode crossSprite;
            crossSprite = new SpriteNode();
            crossSprite.setSprite(TexturesController.getSprite("gui_btn_offcross"));
            crossSprite.setWidth(Consts.BTN_M_SIZE * 0.45f);
            crossSprite.setHeight(crossSprite.getWidth());

            crossSprite.setX(Consts.BTN_M_SIZE * 0.32f);
            crossSprite.setY(crossSprite.getX());
            crossSprite.setZPosition(40);

            btn.addon.addChild(crossSprite);
        } else {
            btn.addon.removeAllChildren();
        }
    }

    /**
     * Survival (world 1000) gets its own label and paramInt 0. Otherwise the level is
     * map.selectedLevel when it is 0 or more, else getDirectPlayLevel(). The "#" in the label
     * becomes the 1-based number, or the infinity sign for the last level. Example: a
     * selectedLevel of 4 gives the text 5 and paramInt 4.
     */
    public void setBPlayBtn() {
        if (Vars.world == 1000) {
            buttonBPlay.setText(Locals.getText("BTN_playSurvival"));
            buttonBPlay.paramInt = 0;
        } else {
            int lvl = (map.selectedLevel >= 0) ? map.selectedLevel : getDirectPlayLevel();
            String text = Locals.getText("BTN_playLevel");
            text = text.replace("#", (lvl == Consts.TOTAL_LEVELS_CURRENT() - 1) ? "\u221e" : Integer.toString(lvl + 1));
            buttonBPlay.setText(text);
            buttonBPlay.paramInt = lvl;
        }
    }

    /**
     * Reapplies every localized label and records readReady, so update stops re-triggering; update
     * calls it when that state changes. It needs map, credits, worlds and levelResultBar already
     * prepared. The Google Play labels are fixed strings, and buttonAPlay shows the start text
     * only while Vars.bestScore is 0.
     */
    public void updateTexts() {
        last_fb_state = FacebookController.readReady();

        if (Vars.bestScore == 0) buttonAPlay.setText(Locals.getText("BTN_startPlay")); else buttonAPlay.setText(Locals.getText("BTN_continue"));
        buttonAOptions.setText(Locals.getText("BTN_options"));
        buttonAGC.setText("Google Play");

        buttonWGC.setText("Google Play");

        buttonWOptions.setText(Locals.getText("BTN_options"));
        buttonWBack.setText(Locals.getText("BTN_menu"));

        headerW.setText(Locals.getText("HEADER_worlds"));

        setBPlayBtn();

        buttonBBack.setText(Locals.getText("BTN_worlds"));
        buttonBGC.setText("Google Play");

        headerC.setText(Locals.getText("HEADER_options"));

        buttonCBack.setText(Locals.getText("BTN_back"));
        buttonCNotifications.setText(Locals.getText("BTN_notifications"));
        buttonCMuteSounds.setText(Locals.getText("BTN_sound"));
        buttonCRestoreIAPs.setText(Locals.getText("BTN_restorePurchase"), Locals.getText("BTN_restorePurchaseDone"));
        buttonCAbout.setText(Locals.getText("BTN_credits"));
        buttonCLang.setText(Locals.getText("LANG_NAME"));
        buttonCPrivacyPolicy.setText(Locals.getText("BTN_privacyPolicy"));
        buttonCPrivacyCollect.setText(Locals.getText("BTN_privacyCollect"));
        buttonCPrivacyClear.setText(Locals.getText("BTN_privacyClear"));

        headerD.setText(Locals.getText("HEADER_about"));

        levelResultBar.setText();

        buttonDBack.setText(Locals.getText("BTN_back"));

        credits.updateTexts();
        worlds.updateTexts();

        // World 0 gives the map's world button the worldB text; any other world gives it the
        // worldA text.
        if (Vars.world == 0) {
            map.worldButton.setText(Locals.getText("BTN_worldB"));
        } else {
            map.worldButton.setText(Locals.getText("BTN_worldA"));
        }
    }
}
