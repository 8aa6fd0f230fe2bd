/*
 * Checks language switching in Locals and the screen-size fields of Consts. tearDown puts the
 * 1080×1920 screen back and, when files are loaded, English, because both are static and other
 * tests read them.
 */
package com.rendalor.taptaprunner;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

public class LocalsConstsTest {

    @After
    public void tearDown() {
        Consts.setScreenSize(1080, 1920);
        if (com.badlogic.gdx.Gdx.files != null) Locals.setLang("en");
    }

    @Test
    public void switchingLanguageCyclesThroughTheTextFiles() {
        GdxTestEnv.init();
        // An unknown code falls back to en; switchLang goes en, es, en, and Spanish uses a text
        // size factor below 1.
        Locals.setLang("xx");
        assertEquals("en", Locals.getLang());
        assertEquals("English", Locals.getText("LANG_NAME"));
        Locals.switchLang();
        assertEquals("es", Locals.getLang());
        assertEquals("Español", Locals.getText("LANG_NAME"));
        assertTrue(Locals.textSizeF() < 1);
        Locals.switchLang();
        assertEquals("en", Locals.getLang());
    }

    @Test
    public void screenFieldsFollowTheScreenShape() {
        Consts.setScreenSize(1080, 1920);
        // A 1080×1920 screen maps to a scene 1000 high, so the width is 1080 / 1920 × 1000 =
        // 562.5, and the safe-area centre is half the height.
        assertEquals(562.5f, Consts.SCREEN_WIDTH, 1e-3f);
        assertEquals(1000, Consts.SCREEN_HEIGHT, 0);
        assertEquals(Consts.SCREEN_WIDTH, Consts.SCENE_WIDTH, 0);
        assertEquals(500, Consts.SCREEN_SAFE_AREA_CENTER_Y, 0);
        assertFalse(Consts.SUPER_WIDE_SCREEN);
        // the design screen is 9:16, so a design width fills the safe width
        assertEquals(562.5f, Consts.SIZED_FLOAT(774), 1e-3f);
        assertEquals(Consts.SIZED_FLOAT(100), Consts.SUPER_WIDE_SCREEN_MULTIPLIER(Consts.SIZED_FLOAT(100)), 0);

        // At 2000×1000 the scene is 2000 wide at height 1000, wide enough to count as super wide.
        Consts.setScreenSize(2000, 1000);
        assertEquals(2000, Consts.SCREEN_WIDTH, 1e-3f);
        assertTrue(Consts.SUPER_WIDE_SCREEN);
        // on a super wide screen, sizes come back to what the height allows
        assertEquals(1000f * 100 / 1376, Consts.SUPER_WIDE_SCREEN_MULTIPLIER(Consts.SIZED_FLOAT(100)), 1e-3f);
    }
}
