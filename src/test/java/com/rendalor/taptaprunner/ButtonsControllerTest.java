/*
 * Drives menu navigation through ButtonsController.doAction by action name and checks the Menu
 * page flags, the world in Vars and the button lock. Each test starts on the title page of world 0
 * with no best levels; the static state in Vars and ButtonsController is reset before and after
 * each test because all tests share it. The act helper clears the lock first, so consecutive
 * actions in one test are not blocked.
 */
package com.rendalor.taptaprunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ButtonsControllerTest {

    private Menu menu;

    @Before
    public void setUp() {
        Vars.world = 0;
        Vars.bestLevel = Consts.GET_WORLDS_DICT_ZERO();
        Vars.bestLevelTile = Consts.GET_WORLDS_DICT_ZERO();
        Vars.gemsGot = 0;
        Vars.sfxDisabled = false;
        ButtonsController.locked = false;
        // A zero-length timed lock, so no timed lock left by an earlier test is still running.
        ButtonsController.lockForTime(0);
        menu = new Menu();
        Vars.menu = menu;
        menu.atTitle = true;
    }

    @After
    public void tearDown() {
        Vars.menu = null;
        Vars.world = -1;
        ButtonsController.locked = false;
    }

    // Each page change locks the buttons until Menu.update() sees the page settle.
    private void act(String action, int param) {
        ButtonsController.locked = false;
        ButtonsController.doAction(action, param);
    }

    @Test
    public void menuPagesFollowTheButtons() {
        act("MenuOptions", 0);
        assertTrue(menu.atOptions);
        // The page change has set the lock, which act clears before the next action.
        assertTrue(ButtonsController.locked);
        act("OptionsAbout", 0);
        assertTrue(menu.atCredits);
        act("MenuOptions", 0);
        assertTrue(menu.atOptions);
        act("MenuBackToTitle", 0);
        assertTrue(menu.atTitle);
        act("MenuMoveToWorlds", 0);
        assertTrue(menu.atWorlds);
        act("MenuWorldsPlay", 0);
        assertTrue(menu.atMap);
        assertFalse(menu.atWorlds);
        act("MenuMoveToWorlds", 0);
        // A parameter of 1000 opens survival instead of a map and stores 1000 as the world.
        act("MenuWorldsPlay", 1000);
        assertTrue(menu.atSurvival);
        assertEquals(1000, Vars.world);
    }

    @Test
    public void lockedButtonsDoNothing() {
        ButtonsController.locked = true;
        ButtonsController.doAction("MenuOptions");
        assertTrue(menu.atTitle);
        assertFalse(menu.atOptions);

        ButtonsController.locked = false;
        // A timed lock of 600 blocks the action even while locked is false.
        ButtonsController.lockForTime(600);
        ButtonsController.doAction("MenuOptions");
        assertFalse(menu.atOptions);
    }

    @Test
    public void worldBOpensAtItsLevelThreshold() {
        menu.atTitle = false;
        menu.atWorlds = true;
        // One level short of WORLD_B_UNLOCK_LEVEL in world 0 keeps world 1 closed: the page stays
        // on worlds and Vars.world stays 0.
        Vars.bestLevel(0, Consts.WORLD_B_UNLOCK_LEVEL - 1);
        act("MenuWorldsPlay", 1);
        assertTrue(menu.atWorlds);
        assertEquals(0, Vars.world);

        Vars.bestLevel(0, Consts.WORLD_B_UNLOCK_LEVEL);
        act("MenuWorldsPlay", 1);
        assertTrue(menu.atMap);
        assertEquals(1, Vars.world);
    }

    @Test
    public void soundToggleIsKeptInVars() {
        act("OptionsMuteSounds", 0);
        assertTrue(Vars.sfxDisabled);
        act("OptionsMuteSounds", 0);
        assertFalse(Vars.sfxDisabled);
    }

    @Test
    public void mapPagesStayWithinTheWorld() {
        MenuMap map = menu.map;
        map.resetPage();
        act("MenuMapPagePrev", 0);
        assertEquals(0, (int) Vars.menuMapLevelButtonsPage);

        // Page index of the last level: TOTAL_LEVELS(0) - 1, integer-divided by LEVELS_PER_PAGE;
        // Next stops there and Prev stops at 0.
        int last = (Consts.TOTAL_LEVELS(0) - 1) / MenuMap.LEVELS_PER_PAGE;
        map.setPage(last);
        act("MenuMapPageNext", 0);
        assertEquals(last, (int) Vars.menuMapLevelButtonsPage);
        act("MenuMapPagePrev", 0);
        assertEquals(last - 1, (int) Vars.menuMapLevelButtonsPage);

        // Leaving for the map again opens the page of the level to play.
        Vars.bestLevel(0, 12);
        menu.showMap();
        assertEquals(1, (int) Vars.menuMapLevelButtonsPage);
    }

    @Test
    public void onlyReachedLevelsCanBePickedForPlay() {
        Vars.bestLevel(0, 12);
        act("MenuMapLevel", 4);
        assertEquals(4, menu.buttonBPlay.paramInt);
        act("MenuMapLevel", 13);
        // Level 13 is above the best level 12, so the pick is refused and the play button keeps 4.
        assertEquals(4, menu.buttonBPlay.paramInt);

        // A new visit of the map plays the best level again.
        menu.showMap();
        // setBPlayBtn after showMap sets the play button back to the best level, 12, dropping the
        // earlier pick of 4.
        menu.setBPlayBtn();
        assertEquals(12, menu.buttonBPlay.paramInt);
    }

    @Test
    public void worldButtonSwitchesBetweenAAndBOnlyWhenBIsOpen() {
        // World 1 is not open yet, so the button leaves the world at 0.
        act("MenuMapWorld", 0);
        assertEquals(0, Vars.world);

        Vars.bestLevel(0, Consts.WORLD_B_UNLOCK_LEVEL);
        Vars.forceResultBarReset = false;
        act("MenuMapWorld", 0);
        assertEquals(1, Vars.world);
        assertTrue(Vars.forceResultBarReset); // the progress bar shows the new world
        act("MenuMapWorld", 0);
        assertEquals(0, Vars.world);
    }
}
