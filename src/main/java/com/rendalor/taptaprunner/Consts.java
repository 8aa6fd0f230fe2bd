package com.rendalor.taptaprunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.IntMap;

/**
 * Game constants. Coordinates are in scene units with the origin at the screen centre; the safe
 * area is 1000 units high. The screen fields are for a 9:16 portrait screen until the screen
 * size is known.
 */
public class Consts {

    // SCREEN
    public static float SCENE_HEIGHT = 1000;
    public static float SCENE_WIDTH = 562.5f;
    public static float SCENE_CENTER_X = SCENE_WIDTH * 0.5f;
    public static float SCENE_CENTER_Y = SCENE_HEIGHT * 0.5f;
    public static float SCREEN_WIDTH = SCENE_WIDTH;
    public static float SCREEN_HEIGHT = SCENE_HEIGHT;
    public static float SCREEN_PADDING_LEFT = 0;
    public static float SCREEN_PADDING_RIGHT = 0;
    public static float SCREEN_PADDING_TOP = 0;
    public static float SCREEN_PADDING_BOTTOM = 0;
    public static float SCREEN_SAFE_AREA_HEIGHT = 1000;
    public static float SCREEN_SAFE_AREA_CENTER_X = SCENE_WIDTH * 0.5f;
    public static float SCREEN_SAFE_AREA_CENTER_Y = SCREEN_SAFE_AREA_HEIGHT * 0.5f;
    public static boolean SUPER_WIDE_SCREEN = false;

    /** The art's design screen, in pixels: 9:16, 1376 high. */
    public static final float DESIGN_WIDTH = 774;
    public static final float DESIGN_HEIGHT = 1376;

    /**
     * Recomputes the screen fields for a screen of width x height pixels: the safe area stays
     * SCREEN_SAFE_AREA_HEIGHT high and the width follows the screen's shape. The scene is as wide
     * as the screen and as high as the safe area; no padding on this platform.
     */
    public static void setScreenSize(int width, int height) {
        SCREEN_HEIGHT = SCREEN_SAFE_AREA_HEIGHT + SCREEN_PADDING_TOP + SCREEN_PADDING_BOTTOM;
        SCREEN_WIDTH = SCREEN_HEIGHT * width / height;
        SCENE_WIDTH = SCREEN_WIDTH;
        SCENE_HEIGHT = SCREEN_SAFE_AREA_HEIGHT;
        SCENE_CENTER_X = SCENE_WIDTH * 0.5f;
        SCENE_CENTER_Y = SCENE_HEIGHT * 0.5f;
        SCREEN_SAFE_AREA_CENTER_X = (SCREEN_WIDTH - SCREEN_PADDING_LEFT - SCREEN_PADDING_RIGHT) * 0.5f;
        SCREEN_SAFE_AREA_CENTER_Y = SCREEN_SAFE_AREA_HEIGHT * 0.5f;
        // Wider than 3:4, as tablets and landscape windows are.
        SUPER_WIDE_SCREEN = SCREEN_SAFE_AREA_CENTER_X * 2 > SCREEN_SAFE_AREA_HEIGHT * 0.75f;
    }

    /**
     * A size in design pixels in scene units, scaled by the width of the safe area (the design is
     * 774 wide). Call it again after the screen size changes.
     */
    public static float SIZED_FLOAT(float v) {
        return v * SCREEN_SAFE_AREA_CENTER_X * 2 / DESIGN_WIDTH;
    }

    /**
     * On a super wide screen, sizes scaled by the width are brought back to what the safe area's
     * height allows; otherwise v is kept.
     */
    public static float SUPER_WIDE_SCREEN_MULTIPLIER(float v) {
        if (!SUPER_WIDE_SCREEN) return v;
        return v * (SCREEN_SAFE_AREA_HEIGHT / DESIGN_HEIGHT) / (SCREEN_SAFE_AREA_CENTER_X * 2 / DESIGN_WIDTH);
    }

    // WORLD
    public static final float TILE_WIDTH = 100;
    public static final boolean WORLD_UPSIDE_DOWN = false;
    public static final float SHADOWS_ANGLE = MathUtils.PI * 0.25f;
    public static final float GAME_ANIM_F = 1;
    public static final float FRAME_INTERVAL = 1f / 60f;
    public static final boolean ROBO_ACTION = false;

    // GUI
    public static final Vector2 GUI_SHADOW_SHIFT = new Vector2(6, -6);
    public static final float GUI_TWEEN_POWER = 3;
    public static final float GUI_TWEEN_F = 1f / (GUI_TWEEN_POWER + 1);
    public static final float GUI_GAME_TOPPANEL_HEIGHT = 100;
    // The menu's level result panel (FAILRESULTPANEL - TOPPANEL high) hides above the screen only
    // while it is at most 0.3 of the safe height; the bar sits in it, below the panel's top.
    public static final float GUI_GAME_FAILRESULTPANEL_HEIGHT = 300;
    public static final float GUI_GAME_FAILRESULTPANEL_BAR_POSY = -230;
    public static final float AVATAR_SIZE_RESULTBAR = 40;
    public static final boolean NEW_SCREEN_FAIL = true;
    public static final boolean LIVES_MODE = false;

    /**
     * The bottom banner's height in scene units while it shows, else 0.
     */
    public static float GAME_BOTTOM_ADS_HEIGHT_CURRENT() {
        if (!HeyzapController.instance.bannerShown()) return 0;
        return HeyzapController.bannerHeight * SCREEN_HEIGHT / Gdx.graphics.getHeight();
    }

    // BUTTONS: big (title Play), medium (117 px art), large (165 px art)
    public static final float BTN_B_SIZE = 180;
    public static final float BTN_B_SHADOW_SHIFTF = 1;
    public static final float BTN_B_TSIZE = 0.8f;
    public static final Vector2 BTN_B_TPOS = new Vector2(0, -BTN_B_SIZE * 0.6f);
    public static final String BTN_B_TFONT = "Helvetica Bold";

    public static final float BTN_M_SIZE = 85;
    public static final float BTN_M_TSIZE = 0.5f;
    public static final Vector2 BTN_M_TPOS = new Vector2(0, -BTN_M_SIZE * 0.62f);
    public static final String BTN_M_TFONT = "Helvetica Bold";
    public static final float BTN_M_POS_X = BTN_M_SIZE * 1.3f;
    public static final float BTN_M_POS_X_FAIL_N = BTN_M_SIZE * 1.65f;
    public static final float BTN_M_POS_X_FAIL_W = BTN_M_SIZE * 1.6f;

    public static final float BTN_L_SIZE = BTN_M_SIZE * 165f / 117f;
    public static final float BTN_L_SHADOW_SHIFTF = 1;

    // COLOURS (0xRRGGBB); the last background is the snail's, the ones before it the levels'.
    public static final int[] BG_COLORS = {0x4FC3F7, 0x81C784, 0xFFB74D, 0xBA68C8, 0xE57373, 0x90A4AE};
    public static final int[] BG_COLORS_FAIL = {0x0288D1, 0x388E3C, 0xF57C00, 0x7B1FA2, 0xD32F2F, 0x546E7A};
    public static final int[] TUNING_BG_COLORS = {0x26C6DA, 0x9CCC65, 0xFFCA28, 0xAB47BC, 0xEF5350, 0x78909C};
    public static final int[] TUNING_BG_COLORS_FAIL = {0x00838F, 0x558B2F, 0xFF8F00, 0x6A1B9A, 0xC62828, 0x455A64};
    public static final int SNAILS_BG_COLOR_ID = 5;
    // The menu's bottom panel tint, under white captions.
    public static final int PANEL_COLOR_MENU = 0x2B4A7A;
    public static final int TUNING_PANEL_COLOR_MENU = 0x4E342E;

    /**
     * The level colours follow one another level by level; the snail's colour is left out.
     */
    public static int GET_LEVELCOLOR_ID(float level) {
        return (int) level % SNAILS_BG_COLOR_ID;
    }

    // LEVELS AND WORLDS (world 1000 is survival)
    public static final int[] TOTAL_LEVELS_KEYS = {0, 1, 2, 3, 1000};
    public static final IntIntMap TOTAL_LEVELS = new IntIntMap() {{
        put(0, 100);
        put(1, 100);
        put(2, 100);
        put(3, 100);
        put(1000, 100);
    }};

    public static int TOTAL_LEVELS(int world) {
        return TOTAL_LEVELS.get(world, 0);
    }

    public static int TOTAL_LEVELS_CURRENT() {
        return TOTAL_LEVELS(Vars.world);
    }

    /**
     * Every level is 60 tiles long.
     */
    public static int LEVEL_LENGTH(int level) {
        return 60;
    }

    public static IntIntMap GET_WORLDS_DICT_ZERO() {
        IntIntMap out = new IntIntMap();
        for (int k : TOTAL_LEVELS_KEYS) {
            out.put(k, 0);
        }
        return out;
    }

    public static final IntMap<String> WORLD_LETTER = new IntMap<String>() {{
        put(0, "A");
        put(1, "B");
        put(2, "C");
        put(3, "D");
        put(1000, "S");
    }};
    public static final IntIntMap WORLD_UNLOCK_VIDEOS = new IntIntMap();
    public static final int WORLD_B_UNLOCK_LEVEL = 30;
    public static final int WORLD_C_UNLOCK_GEMS = 1000;
    public static final int WORLD_D_UNLOCK_LEVEL = 90;
    public static final int WORLD_IMPORTANT_FAILS = 10;
    public static final Integer[] TUTORIAL_HOWTOPLAY_FAILS = {3, 10};

    public static String GAME_VERSION() {
        return "1.0";
    }

    // BOOSTERS AND SHOP
    public static final int BOOSTER_SNAIL_MINLEVEL = 5;
    public static final int BOOSTER_SNAIL_FAILS_SHOW = 3;
    public static final int BOOSTER_SNAIL_WEAK_MINLEVEL = 2;
    public static final int BOOSTER_SNAIL_WEAK_FAILS_SHOW = 5;
    public static final int SHOP_SNAILS_FREE = 5;
    public static final int SHOP_SNAILS_PAID1 = 30;
    public static final int SHOP_SNAILS_PAID2 = 100;
    public static final int SHOP_SNAILS_VIDEO_INAROW = 2;
    public static final int SHOP_SNAILS_VIDEO_SECOND_BONUS = 5;
    public static final boolean SHOP_SNAILS_VIDEO_SECOND_FOR_DOUBLE = true;
    public static final int SNAILS_FOR_SKIP = 10;
    public static final boolean STARTER_PACK_OFF = false;
    public static final int BOOSTER_SNAILS_TUTOR = 3;
    public static final int DOUBLE_REWARD_FAILS = 5;

    // SURVIVAL
    // Reaching level index `level` in survival gives `lives`; name is the level shown on its
    // badge ("" = no badge).
    public static class SurvivalReward {
        public final int level;
        public final int lives;
        public final String name;

        public SurvivalReward(int level, int lives, String name) {
            this.level = level;
            this.lives = lives;
            this.name = name;
        }
    }

    public static final SurvivalReward[] SURVIVAL_REWARDS = {
            new SurvivalReward(4, 1, ""),
            new SurvivalReward(9, 2, "10"),
            new SurvivalReward(24, 3, "25"),
            new SurvivalReward(49, 5, "50"),
            new SurvivalReward(74, 5, "75"),
            new SurvivalReward(99, 10, "100")
    };

    // ADS AND SERVICES
    public static final boolean WITH_AD_BANNER = true;
    public static final int ADS_BANNER_MIN_LEVEL = 5;
    public static final int ADS_BANNER_REFRESH_TIME = 60;
    public static final int ADS_NATIVE_MIN_LEVEL = 5;
    public static final boolean ADS_INTERSTITIAL_GOODEVENT_C_REWARDVIDEO = false;
    public static final int ADS_INTERSTITIAL_MIN_LEVEL = 3;
    public static final int ADS_INTERSTITIAL_TIME = 90;
    public static final int ADS_INTERSTITIAL_INITIAL_TIME = 180;
    public static final int CMP_HITTOPVIDEO_VERSION = 1;
    public static final int CMP_HITTOPVIDEO_NUM_PER_PLAYER = 1;
    public static final String[] GC_LEADERBOARD_LEVEL = {"leaderboard_level_a", "leaderboard_level_b", "leaderboard_level_c", "leaderboard_level_d"};
    // The game's site, as the share text names it; the options' Privacy Policy button opens it.
    public static final String GAME_SITE_URL = "http://www.game-site.example";
}
