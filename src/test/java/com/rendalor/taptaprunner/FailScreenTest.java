/*
 * Checks the fail-screen rules against a GameGUI on a Game built without its constructor, with a
 * stub ad platform that counts interstitials and ad removals and a Recorder index that logs popups
 * instead of showing them. setUp resets the static state in Vars, BoostersController,
 * RunersController, DoubleRewardController and AdsService, since the rules read and write it and
 * every test shares it. failAt sets the run's level, best level and fail count and recomputes the
 * buttons, so most tests read back visibility, highlight and tap-lock time after it. Purchases go
 * through Billing with either the default store or PaidStore.
 */
package com.rendalor.taptaprunner;

import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The fail screen's rules: which buttons show for the level and its fails, booster counts, the
 * interstitial timer, the popups after a fail and the purchases. The platform hook has a video
 * and an interstitial ready.
 */
public class FailScreenTest {

    /**
     * rewardVideoIsReady follows video so a test can take the video away; interstitials are always
     * ready, and shows and ad removals are only counted.
     */
    static class Platform extends HeyzapController {
        boolean video = true;
        int interstitials = 0;
        int adsRemoved = 0;
        @Override public boolean rewardVideoIsReady() { return video; }
        @Override public boolean interstitialIsReady() { return true; }
        @Override public void showinterstitialForTag() { interstitials++; }
        @Override public void removeAds() { adsRemoved++; }
    }

    /** A store that answers paid, and owns remove_ads: only tests make one. */
    static class PaidStore extends Billing.Store {
        @Override public boolean buy(String product) { return true; }
        @Override public Collection<String> owned() { return List.of("remove_ads"); }
    }

    /**
     * Records each popup call as "drop" or "next" plus the class name, or "worlds". dropPopUp also
     * sets atPopUp, so later checks see a popup open; tests clear it by hand between checks.
     */
    static class Recorder extends Index {
        final List<String> popups = new ArrayList<>();
        @Override public void dropPopUp(SimplePopUp p) { popups.add("drop " + p.getClass().getSimpleName()); atPopUp = true; }
        @Override public void addPopupToNext(SimplePopUp p) { popups.add("next " + p.getClass().getSimpleName()); }
        @Override public void checkWorldsVisited() { popups.add("worlds"); }
    }

    Platform platform;
    GameGUI gui;

    /** The rules read no part of a built game, so a game is made without its constructor. */
    static Game bareGame(GameGUI gui) throws Exception {
        // theUnsafe is the private singleton of sun.misc.Unsafe; allocateInstance runs no
        // constructor or field initializer, so every field but gui keeps its default value.
        Field u = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        u.setAccessible(true);
        Game game = (Game) ((sun.misc.Unsafe) u.get(null)).allocateInstance(Game.class);
        // gui is private, so it is set by reflection; the bare game's fail-screen methods then
        // reach the test's GameGUI.
        Field g = Game.class.getDeclaredField("gui");
        g.setAccessible(true);
        g.set(game, gui);
        return game;
    }

    @Before
    public void setUp() throws Exception {
        platform = new Platform();
        // Installed as the static instance, so ad checks in the controllers reach the stub.
        HeyzapController.instance = platform;
        Vars.world = 1;
        Vars.bestLevel = Consts.GET_WORLDS_DICT_ZERO();
        Vars.bestLevelFails = 0;
        Vars.petChooseVisited = true;
        Vars.shareImportant = false;
        Vars.adsDisabled = false;
        Vars.playSlowShownTimes = 0;
        Vars.worldVisited.clear();
        BoostersController.snails = 0;
        BoostersController.paidSnails = 0;
        BoostersController.skips = 0;
        BoostersController.snailsUsed = 0;
        BoostersController.snailsUnlocked = false;
        BoostersController.skipLevelUnlocked = false;
        DoubleRewardController.reset();
        RunersController.onSnail = false;
        RunersController.crates_fail_waits.clear();
        RunersController.unlocked.clear();
        // Only runer 0 is unlocked, so runers 14 and 15 start locked for the purchase tests.
        RunersController.unlocked.add(0);
        AdsService.instance.interstitialShowing = false;
        gui = new GameGUI();
        gui.btnPlaySlow.sunRays = new SunRays() { @Override public void prepare(SimpleButton b) { } };
        if (gui.btnChoosePet.addon == null) gui.btnChoosePet.addon = new Node();
        Vars.game = bareGame(gui);
    }

    /**
     * Button state is only valid after this call, because updateButtonsStates reads these three
     * values.
     */
    void failAt(int level, int best, int fails) {
        Vars.levelUnderRuner = level;
        Vars.bestLevel(Vars.world, best);
        Vars.bestLevelFails = fails;
        gui.updateButtonsStates();
    }

    @Test
    public void failOffersPlaySlowAndSpendsASnail() {
        // Two free snails at the best level after 3 fails: the button shows highlighted with a 30
        // tap-lock, and using one leaves 1 and puts the run on a snail.
        BoostersController.addSnail(2, true, false);
        failAt(6, 6, 3);
        assertFalse(gui.btnPlaySlow.getHidden());
        assertTrue(gui.btnPlaySlow.important);
        assertEquals(30f, gui.btnPlaySlow.lockOnTapLockTime, 0);
        assertTrue(BoostersController.useSnail());
        assertEquals(1, BoostersController.snailsNum());
        assertTrue(RunersController.onSnail);
    }

    @Test
    public void playSlowRulesByLevelAndFails() {
        failAt(1, 1, 20);
        assertTrue("below the weak-snail level with no snails", gui.btnPlaySlow.getHidden());
        failAt(3, 3, 4);
        assertTrue("weak snail needs 5 fails", gui.btnPlaySlow.getHidden());
        // At level 3 the fifth fail unlocks snails; later the button shows even at 0 fails, but no
        // longer highlighted.
        failAt(3, 3, 5);
        assertFalse(gui.btnPlaySlow.getHidden());
        assertTrue(BoostersController.snailsUnlocked);
        failAt(3, 3, 0);
        assertFalse("the unlock is sticky", gui.btnPlaySlow.getHidden());
        assertFalse(gui.btnPlaySlow.important);
        failAt(99, 99, 20);
        assertTrue("never on the last level", gui.btnPlaySlow.getHidden());
    }

    @Test
    public void replayOffersOnlyPaidSnailsAndNoSkip() {
        // Level 2 under best 6 is a replay: three skips and no paid snails hide both buttons, and
        // 30 paid snails bring play-slow back.
        BoostersController.skips = 3;
        failAt(2, 6, 0);
        assertTrue(gui.btnPlaySlow.getHidden());
        assertTrue(gui.btnSkipLevel.getHidden());
        BoostersController.addSnail(30, false, false);
        failAt(2, 6, 0);
        assertFalse(gui.btnPlaySlow.getHidden());
    }

    @Test
    public void skipRules() {
        // Skip needs 9 levels done and 10 fails: 9 with 9 fails stays hidden, 9 with 10 shows
        // highlighted with a 1 tap-lock.
        failAt(8, 8, 20);
        assertTrue("fewer than 9 levels done", gui.btnSkipLevel.getHidden());
        failAt(9, 9, 9);
        assertTrue(gui.btnSkipLevel.getHidden());
        failAt(9, 9, 10);
        assertFalse(gui.btnSkipLevel.getHidden());
        assertTrue(gui.btnSkipLevel.important);
        assertEquals(1f, gui.btnSkipLevel.lockOnTapLockTime, 0);
        // Owning one skip shows the button even at 0 fails, not highlighted and with a 30
        // tap-lock.
        BoostersController.skips = 1;
        failAt(9, 9, 0);
        assertFalse(gui.btnSkipLevel.important);
        assertEquals(30f, gui.btnSkipLevel.lockOnTapLockTime, 0);
    }

    @Test
    public void doubleRewardAfterFailsTakesTheHighlight() {
        Vars.levelUnderRuner = 6;
        Vars.bestLevel(Vars.world, 6);
        // One fail short of DOUBLE_REWARD_FAILS keeps the offer hidden; the next fail shows it,
        // takes the highlight from play-slow and doubles the free snail reward.
        for (int i = 0; i < Consts.DOUBLE_REWARD_FAILS - 1; i++) DoubleRewardController.levelFail();
        failAt(6, 6, 4);
        assertTrue(gui.btnDoubleReward.getHidden());
        DoubleRewardController.levelFail();
        failAt(6, 6, 5);
        assertFalse(gui.btnDoubleReward.getHidden());
        assertFalse(gui.btnPlaySlow.important);
        assertEquals(Consts.SHOP_SNAILS_FREE * 2, DoubleRewardController.freeSnails());
        platform.video = false;
        assertFalse("no video, no offer", DoubleRewardController.isActive());
    }

    @Test
    public void boosterCounts() {
        // 5 free and 30 paid snails at best level 4: the first use takes a free one, a replay at
        // level 2 takes a paid one, leaving 4 + 29 = 33.
        BoostersController.addSnail(5, true, false);
        BoostersController.addSnail(30, false, false);
        Vars.levelUnderRuner = 4;
        Vars.bestLevel(Vars.world, 4);
        assertTrue(BoostersController.useSnail());
        assertEquals("a free snail goes first", 30, BoostersController.paidSnails);
        Vars.levelUnderRuner = 2;
        assertTrue(BoostersController.useSnail());
        assertEquals("a replay spends a paid one", 29, BoostersController.paidSnails);
        assertEquals(33, BoostersController.snailsNum());

        Vars.levelUnderRuner = 4;
        // With 12 fails but no skips the skip is refused; with one, best and current level move
        // from 4 to 5 and the fails are cleared.
        Vars.bestLevelFails = 12;
        assertFalse(BoostersController.useSkipLevel());
        BoostersController.skips = 1;
        assertTrue(BoostersController.useSkipLevel());
        assertEquals(0, BoostersController.skipLevelNum());
        assertEquals(5, Vars.bestLevel(Vars.world));
        assertEquals(5f, Vars.levelUnderRuner, 0);
        assertEquals(0, Vars.bestLevelFails);
    }

    @Test
    public void interstitialTimer() {
        Vars.bestLevel(Vars.world, 5);
        // TimeUtils.millis is in milliseconds and the Consts times are treated as seconds, hence
        // the factor 1000.
        long now = com.badlogic.gdx.utils.TimeUtils.millis();
        AdsController.initialTimerIsOver = false;
        // The session began one second short of the initial wait and the last interstitial a full
        // interval ago, so only the initial wait blocks; moving the start 2 seconds earlier clears
        // it.
        AdsController.startTime = now - (Consts.ADS_INTERSTITIAL_INITIAL_TIME - 1) * 1000L;
        AdsController.timerStart = now - Consts.ADS_INTERSTITIAL_TIME * 1000L;
        assertFalse("not before the initial time", AdsController.interstitialWillShow());
        AdsController.startTime -= 2000;
        assertTrue(AdsController.interstitialWillShow());
        RunersController.onSnail = true;
        assertFalse(AdsController.interstitialWillShow());
        RunersController.onSnail = false;

        // A fail while one is due shows it once and marks it showing; resetting the timer clears
        // the flag and restarts the interval, so the next fail shows nothing.
        AdsController.levelFail();
        assertEquals(1, platform.interstitials);
        assertTrue(AdsService.instance.getInterstitialShowing());
        AdsController.resetinterstitialTimer("any");
        assertFalse(AdsService.instance.getInterstitialShowing());
        assertFalse(AdsController.interstitialWillShow());
        AdsController.levelFail();
        assertEquals(1, platform.interstitials);
    }

    @Test
    public void rateAsksOnceAndThePopupsRateRates() {
        Recorder index = new Recorder();
        Vars.index = index;
        RateController.rated = false;
        // With no rate popup open, FailRate drops PopUp_RateMe; once that popup is open, the same
        // action marks the game rated instead of dropping another.
        ButtonsController.doAction("FailRate");
        index.popup = new PopUp_RateMe();
        ButtonsController.doAction("FailRate");
        assertEquals(List.of("drop PopUp_RateMe"), index.popups);
        assertTrue(RateController.rated);
    }

    @Test
    public void aRewardVideoOnTheDesktopIsNotReadyAndSaysSo() {
        Recorder index = new Recorder();
        Vars.index = index;
        // A plain HeyzapController has no video ready, so each call queues a popup: online, a
        // not-ready one, short for the second call; offline, a no-internet one.
        HeyzapController desktop = new HeyzapController();
        desktop.showRewardVideo(Consts.SHOP_SNAILS_FREE, false, 0, 0);
        desktop.showRewardVideo(0, false, 0, 10);
        assertEquals(Mate.isConnectedToNetwork()
                ? List.of("next PopUp_RewardVideoNotReady", "next PopUp_RewardVideoNotReadyShort")
                : List.of("next PopUp_Nointernet", "next PopUp_Nointernet"), index.popups);
    }

    @Test
    public void popupsAfterAFail() {
        Recorder index = new Recorder();
        Vars.index = index;
        // With playSlowShownTimes at 1 and best level 5, the fail drops the play-slow reward popup
        // and nothing else.
        Vars.bestLevel(Vars.world, 5);
        Vars.playSlowShownTimes = 1;
        Vars.game.checkFailPopUps();
        assertEquals(List.of("drop PopUp_PlaySlow_Reward"), index.popups);

        index.popups.clear();
        index.atPopUp = false;
        Vars.playSlowShownTimes = 2;
        // At 2 the reward popup is not offered; an interstitial on screen holds back every popup
        // until the timer reset, then the starter pack is queued and visited worlds are checked.
        AdsService.instance.interstitialShowing = true;
        Vars.game.checkFailPopUps();
        assertTrue("none while an interstitial shows", index.popups.isEmpty());
        AdsController.resetinterstitialTimer();
        Vars.game.checkFailPopUps();
        assertEquals(List.of("next PopUp_StarterPack", "worlds"), index.popups);

        index.popups.clear();
        index.atPopUp = false;
        // The starter pack and the worlds check are not repeated on this fail; only the crate is
        // dropped.
        RunersController.crates_fail_waits.add(10);
        Vars.game.checkFailPopUps();
        assertEquals("a waiting crate is offered when no popup shows", List.of("drop PopUp_OpenCrate"), index.popups);
    }

    /**
     * Billing with PaidStore, so purchase and restore go through as paid.
     */
    static Billing paid() {
        Billing billing = new Billing();
        billing.store = new PaidStore();
        return billing;
    }

    /** A recording index whose popup is the starter pack, open on a parent. */
    static Recorder starterPackOpen() {
        Recorder index = new Recorder();
        Vars.index = index;
        index.popup = new PopUp_StarterPack();
        // Giving the popup a parent lets a test see a close as getParent becoming null.
        new Node().addChild(index.popup);
        return index;
    }

    @Test
    public void theStoreHereAnswersUnpaidAndGrantsNothing() {
        Recorder index = starterPackOpen();
        Group parent = index.popup.getParent();
        // Nine levels done and 10 fails make skip available, so only the store's answer keeps the
        // skip from applying.
        failAt(9, 9, 10);
        // Every buy action and the restore run against the default store: ads stay on, no snails,
        // best level stays 9, runers 14 and 15 stay locked, the starter pack stays open and no
        // price is loaded.
        for (String action : List.of("FailRemAds", "FailSnailsShopGetPaid1", "FailSnailsShopGetPaid2",
                "FailSkipLevel", "StarterPack_Buy", "OptionsRestoreIAPs")) ButtonsController.doAction(action);
        assertFalse(Vars.adsDisabled);
        assertEquals(0, platform.adsRemoved);
        assertEquals(0, BoostersController.snailsNum());
        assertEquals(9, Vars.bestLevel(Vars.world));
        assertFalse(RunersController.runerUnlocked(14) || RunersController.runerUnlocked(15));
        assertSame(parent, index.popup.getParent());
        assertNull(Billing.instance.snail1Price);
    }

    @Test
    public void paidRemoveAdsAndItsRestore() {
        Billing billing = paid();
        // Buying remove_ads disables ads and tells the platform; restore finds remove_ads owned
        // and does both again, hence 2 removals.
        billing.purchase("remove_ads");
        assertTrue(Vars.adsDisabled);
        assertEquals(1, platform.adsRemoved);
        Vars.adsDisabled = false;
        billing.restore();
        assertTrue(Vars.adsDisabled);
        assertEquals(2, platform.adsRemoved);
    }

    @Test
    public void paidSnailPacksAndSkip() {
        GdxTestEnv.init();
        // The snails shop is shown and active so each purchase sets its header; GdxTestEnv
        // supplies what the header text needs.
        gui.snailsShop.show(false);
        gui.snailsShop.active = true;
        Billing billing = paid();
        billing.purchase("snails_1");
        assertEquals(Locals.getText("HEADER_shopPackS_got"), gui.snailsShop.header.getText());
        billing.purchase("snails_2");
        assertEquals(Locals.getText("HEADER_shopPackS2_got"), gui.snailsShop.header.getText());
        assertEquals(Consts.SHOP_SNAILS_PAID1 + Consts.SHOP_SNAILS_PAID2, BoostersController.paidSnails);

        failAt(9, 9, 10);
        // The bought skip is spent at level 9 with 10 fails, moving the best level from 9 to 10.
        billing.purchase("skip_level");
        assertEquals("the bought skip is used at once", 0, BoostersController.skipLevelNum());
        assertEquals(10, Vars.bestLevel(Vars.world));
    }

    @Test
    public void paidStarterPackGivesBothRunersAndCloses() {
        Recorder index = starterPackOpen();
        // The starter pack unlocks runers 14 and 15 and takes its popup off the parent set up by
        // starterPackOpen.
        paid().purchase("starter_pack");
        assertTrue(RunersController.runerUnlocked(14) && RunersController.runerUnlocked(15));
        assertNull(index.popup.getParent());
    }
}
