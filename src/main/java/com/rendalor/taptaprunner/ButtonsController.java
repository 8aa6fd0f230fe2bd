/*
 * Routes every button tap, by its action string, to the menu, run, booster, billing, ad and popup
 * code. The one- and two-argument doAction overloads fill paramInt with 0 and atPopUp with false.
 * The full form passes two gates first, then walks one else-if chain, so at most one branch runs
 * per call. Some branches call doAction again, and those calls pass the same gates. startGame and
 * openMenu swap the menu and the run on Index's stage, each taking the other screen down before
 * building its own.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.utils.TimeUtils;

/**
 * Every button tap ends here with its action id. locked is the global gate: while it is set no
 * button acts but a popup's (atPopUp). A button hands its paramInt along (the level to play, the world of a plate).
 */
public class ButtonsController {

    public static boolean locked = false;

    // lockForTime() closes the gate until this time (ms) without touching locked.
    private static long lockedUntil = 0;

    /**
     * For a plain tap with no parameter, which the locked gate can block.
     */
    public static void doAction(String action) {
        doAction(action, 0);
    }

    /**
     * Not from a popup, so the locked gate applies.
     */
    public static void doAction(String action, int paramInt) {
        doAction(action, paramInt, false);
    }

    public static void doAction(String action, int paramInt, boolean atPopUp) {
        // The time gate blocks even popup taps, while locked lets only popup taps through. For
        // example, lockForTime(30) at t = 1000 ms blocks every action until t = 1500.
        if ((locked && !atPopUp) || TimeUtils.millis() < lockedUntil) return;

        // Read once per call. Menu branches use menu, and fail-screen and pet branches use game.
        Menu menu = Vars.menu;
        Game game = Vars.game;

        // MENU PAGES
        if ((action.equals("MenuPlay") || action.equals("FailRetry")) && Vars.world == 1000 && SurvivalController.lives <= 0) {
            // This branch must stay ahead of the MenuPlay and FailRetry branches: in survival
            // (world 1000) with no lives left, it offers the lives popup instead of starting or
            // restarting.
            Vars.index.dropPopUp(new PopUp_GetMoreLives());
        } else if (action.equals("MenuPlay")) {
            // On the title page the A play button's level is played, and on other pages the B
            // button's.
            startGame(menu.atTitle ? menu.buttonAPlay.paramInt : menu.buttonBPlay.paramInt);
        } else if (action.equals("MenuOptions")) {
            menu.showOptions();
            CheetahSDKController.instance.onOptionsShow();
        } else if (action.equals("MenuBackToTitle")) {
            // Notifies hide only when leaving the options page, pairing with onOptionsShow.
            if (menu.atOptions) CheetahSDKController.instance.onOptionsHide();
            menu.showTitle();
        } else if (action.equals("MenuMoveToWorlds")) {
            if (menu.atOptions) CheetahSDKController.instance.onOptionsHide();
            menu.showWorlds();
        } else if (action.equals("MenuWorldsPlay")) {
            if (Vars.world_unlocked(paramInt)) {
                // Choosing another world resets the world state and forces the result bar to
                // rebuild, while picking the current world keeps both.
                if (Vars.world != paramInt) {
                    Vars.worldReset();
                    Vars.forceResultBarReset = true;
                }
                Vars.world = paramInt;
                // World 1000 is survival and opens its own page instead of the level map.
                if (paramInt == 1000) menu.showSurvival(); else menu.showMap();
                menu.updateTexts();
            } else if (Consts.WORLD_UNLOCK_VIDEOS.get(paramInt, 0) > 0) {
                // A locked world with a video price offers a reward video that unlocks it. With no
                // price listed (0), the tap does nothing.
                HeyzapController.instance.showRewardVideo(0, false, paramInt, 0);
            }
        } else if (action.equals("MenuMapLevel")) {
            menu.map.selectLevel(paramInt);
        } else if (action.equals("MenuMapPagePrev")) {
            // Steps from the page stored in Vars, with the stored value cast to int.
            menu.map.setPage((int) Vars.menuMapLevelButtonsPage - 1);
        } else if (action.equals("MenuMapPageNext")) {
            menu.map.setPage((int) Vars.menuMapLevelButtonsPage + 1);
        } else if (action.equals("MenuMapWorld")) {
            // World A offers B and every other world offers A, as the button's text says.
            int w = Vars.world == 0 ? 1 : 0;
            // w always differs from the current world (0 gives 1, any other gives 0), so an
            // unlocked target always resets. A locked target leaves the tap without effect.
            if (Vars.world_unlocked(w)) {
                Vars.worldReset();
                Vars.forceResultBarReset = true;
                Vars.world = w;
                menu.map.resetPage();
                menu.updateTexts();
            }
        } else if (action.equals("GameCenter")) {
            GameFriends.showPlayer(null, Vars.world);

            // OPTIONS
        } else if (action.equals("OptionsNotifications")) {
            // Toggles the flag, then redraws the option buttons to match.
            NotificationsController.instance.setAvailable(!NotificationsController.instance.getAvailable());
            menu.updateOptionsButtonsStates();
        } else if (action.equals("OptionsMuteSounds")) {
            Vars.sfxDisabled = !Vars.sfxDisabled;
            // Saved at once, like the language switch below.
            Saves.push();
            menu.updateOptionsButtonsStates();
        } else if (action.equals("OptionsRestoreIAPs")) {
            // Grants only what the store reports owned, and remove_ads is the one product restore
            // checks.
            Billing.instance.restore();
        } else if (action.equals("OptionsLang")) {
            Locals.switchLang();
            Saves.push();
            menu.updateTexts();
            CheetahSDKController.instance.onLanguageSet();
        } else if (action.equals("OptionsAbout")) {
            menu.showCredits();
        } else if (action.equals("OptionsPrivacyPolicy")) {
            Mate.openURL(Consts.GAME_SITE_URL);
        } else if (action.equals("OptionsPrivacyCollect")) {
            PrivacyController.instance.onBtnDontCollectYes();
        } else if (action.equals("OptionsPrivacyClear")) {
            PrivacyController.instance.onBtnDeleteMyData();

            // FAIL SCREEN
        } else if (action.equals("FailRetry")) {
            game.restart();
        } else if (action.equals("FailMap")) {
            openMenu("map");
        } else if (action.equals("FailMenu")) {
            Vars.index.dropPopUp(new PopUp_FailMenu());
        } else if (action.equals("FailPlaySlow")) {
            // useSnail returns false with no snail, or with no paid snail on a replayed level, and
            // the snails shop opens instead.
            if (!BoostersController.useSnail()) game.gui.showSnailsShop(false);
        } else if (action.equals("FailRemAds")) {
            Billing.instance.purchase("remove_ads");
        } else if (action.equals("FailRate")) {
            Statistic.insctance.rateUs();
            // The popup's own Rate button rates (the store page's address is not in the program).
            if (Vars.index.popup instanceof PopUp_RateMe) {
                // Reached on the second tap, from inside the popup. A first tap from the fail
                // screen opens the popup instead.
                RateController.rated = true;
                Saves.push();
                closePopUp();
            } else Vars.index.dropPopUp(new PopUp_RateMe());
        } else if (action.equals("FailSurvivalShare")) {
            SurvivalShare.share();
        } else if (action.equals("FailSkipLevel")) {
            // With no skip left, the purchase runs; a paid skip_level adds one skip and spends it
            // through useSkipLevel.
            if (!BoostersController.useSkipLevel()) Billing.instance.purchase("skip_level");
        } else if (action.equals("PetsChooseClose")) {
            game.gui.hidePetChoose();
        } else if (action.startsWith("PetsChoose_")) {
            // The pet id is the number after the prefix, so PetsChoose_3 picks pet 3. A suffix
            // that is not a number makes parseInt throw.
            game.gui.petChoose.pick(Integer.parseInt(action.substring("PetsChoose_".length())));
        } else if (action.equals("FailChoosePet")) {
            game.gui.showPetChoose();
        } else if (action.equals("FailDoubleReward")) {
            game.gui.showSnailsShop(false);
        } else if (action.equals("FailSnailsShopClose")) {
            game.gui.snailsShop.hide(false);
        } else if (action.equals("FailSnailsShopGetPaid1")) {
            Billing.instance.purchase("snails_1");
        } else if (action.equals("FailSnailsShopGetPaid2")) {
            Billing.instance.purchase("snails_2");
        } else if (action.equals("FailSnailsShopGetFree")) {
            // The reward is the free snail count from DoubleRewardController, with no lives, world
            // or pet.
            AdsService.instance.showRewardVideo(DoubleRewardController.freeSnails(), false, 0, 0);
        } else if (action.startsWith("FailMenuPop_")) {
            // The fail menu closes before the chosen item runs. The rate, noads and map items
            // re-enter doAction as taps not from a popup, so the locked gate applies to them.
            closePopUp();
            String id = action.substring("FailMenuPop_".length());
            if (id.equals("rate")) doAction("FailRate");
            if (id.equals("noads")) doAction("FailRemAds");
            if (id.equals("share")) Share.instance.Share(Locals.getText("BTN_share"), Vars.getShareText(), null);
            if (id.equals("map")) doAction("FailMap");

            // POPUPS
        } else if (action.equals("AnyPopUpClose")) {
            closePopUp();
        } else if (action.equals("FBNotification_Yes")) {
            closePopUp();
            NotificationsController.instance.setAvailable(true);
        } else if (action.equals("OpenCrate_Watch")) {
            ((PopUp_OpenCrate) Vars.index.popup).watch();
            closePopUp();
        } else if (action.startsWith("VideoAgain_")) {
            ((PopUp_VideoAgain) Vars.index.popup).answer(action.equals("VideoAgain_Yes"));
            // Only VideoAgain_Yes answers yes, and any other VideoAgain_ suffix counts as no. The
            // popup closes after it has answered.
            closePopUp();
        } else if (action.equals("StarterPack_Buy")) {
            Billing.instance.purchase("starter_pack");
        } else if (action.equals("DebugModeConfirmation_Yes")) {
            closePopUp();
            HeyzapController.instance.showDebug();
        } else if (action.equals("ConnectFB")) {
            // Read before closePopUp, so the choice follows the popup that was tapped.
            boolean invite = Vars.index.popup instanceof PopUp_InviteFriendsFB;
            closePopUp();
            if (invite) FacebookController.invite(); else FacebookController.connect();

            // SURVIVAL
        } else if (action.equals("SurvLives")) {
            Vars.index.dropPopUp(new PopUp_GetMoreLives());
        } else if (action.equals("SurvLivesWatchVideo")) {
            // A video whose reward is survival lives rather than snails.
            HeyzapController.instance.showRewardVideo(0, true, 0, 0);
        }
    }

    /**
     * Closes the global gate for the given number of frames (at 60 frames a second).
     */
    public static void lockForTime(int frames) {
        // Example: 30 frames give 30 * 1000 / 60 = 500 ms, and 1 frame gives 16 ms after integer
        // division. The product is computed in long.
        lockedUntil = TimeUtils.millis() + frames * 1000L / 60;
    }

    public static void closePopUp() {
        // Does nothing when no popup is open.
        if (Vars.index.popup != null) Vars.index.popup.close();
    }

    /**
     * Closes the menu and starts the run at the given level.
     */
    public static void startGame(int level) {
        Menu menu = Vars.menu;
        // The menu leaves the stage before the run joins it, and a missing menu is skipped.
        if (menu != null) {
            menu.close();
            menu.removeFromParent();
        }
        Game game = new Game();
        Index.instance.game = game;
        Index.instance.stage.addActor(game);
        // prepare runs last, once the game is registered on Index and added to the stage.
        game.prepare(level);
    }

    /**
     * Closes the run, if any, and opens the menu at a page: "title", "worlds", "map" or "options".
     */
    public static void openMenu(String target) {
        Game game = Index.instance.game;
        if (game != null) {
            game.close();
            game.removeFromParent();
            // Cleared so Index holds no closed run while the menu is up.
            Index.instance.game = null;
        }
        Menu menu = new Menu();
        Index.instance.stage.addActor(menu);
        // The target is passed to Menu.prepare unchanged.
        menu.prepare(target);
    }
}
