/*
 * Runs one play session as a node tree. prepare(level) builds a camera chain (zoomer, then
 * rotator, then shifter) that holds the tiles, actions, particles, optional shadows and the
 * runner, and puts avatars, the GUI and the tutorial nodes on top. Each update() eases rotation,
 * zoom and camera offset toward the runner, runs at most one queued tap and advances the
 * subsystems. tap() either performs the next pending action or, on the fail screen, toggles the
 * GUI. onRunerChangedTile, onFailStart and onFailShown push progress, statistics, popups and ads;
 * restart() resets in place, and close() tears everything down.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.concurrent.atomic.AtomicInteger;

import net.dermetfan.utils.ArrayUtils;

/**
 * Extends Node so the whole session is one child tree that prepare fills and close empties.
 */
public class Game extends Node {

    //NODES
    public Node zoomer;
    /**
     * Middle camera node; update eases its rotation toward the runner's heading and restart sets
     * it back to zero.
     */
    public Node rotator;
    /**
     * Innermost camera node; update eases its position toward the negated runner position, which
     * keeps the runner near the centre; checkSceneShiftReset zeroes it once it drifts past 2000
     * units.
     */
    public Node shifter;

    //GAME LOGIC VARS
    public boolean ready = false;
    /**
     * Read by onFailShown to decide on a leaderboard push; cleared by restart.
     */
    public boolean bestTileReached = false;
    /**
     * Set by onRunerChangedTile when the runner starts a level beyond the stored best.
     */
    public boolean bestLevelReached = false;
    /**
     * Multiplier on the runner heading in the rotation easing; copied from each new tile and
     * damped while on the snail.
     */
    public float sceneRotationPower;
    /**
     * Extra zoom added in checkZoom on odd tap counts and used by the tap-time zoom toggle.
     */
    public float sceneZoomPower;
    /**
     * Rebuilt by checkZoom on each update, except in the fail branches, where it is set to 0.7 or
     * left as is.
     */
    public float sceneZoomTarget;
    /**
     * Tile changes since prepare or restart; zero at tile 0 means the level was entered directly,
     * not reached by running.
     */
    public int tilesRunerChanged;
    /**
     * Actions performed in the current level; reset at tile 0, and its parity feeds checkZoom.
     */
    public int tapsNum;
    public int getTapsNum(){return tapsNum;}
    /**
     * Counts update calls; the popup checks fire when it equals 20, and each new level resets it
     * so they fire again.
     */
    public int frameCounter;
    public boolean autoPlayNeedToDoAction;

    public Vector2 fromCenterToRuner;

    //CONTAINERS
    public final Actions actions;
    public final Runer runer;
    public final Tiles tiles;
    public final ShadowCropNode shadows;
    /**
     * Null on weak devices or after update fades it out, so every use checks for null.
     */
    public GameBg bg;
    public final Particles particles;
    public final Avatars avatars;
    public final GameGUI gui;

    /**
     * While true, update fades the help label in; tap and onFailStart clear it.
     */
    public boolean onTutorialWait = false;
    public boolean onHandWait = false;
    /**
     * Set only when the tutorial nodes are built, so close and restart look for them only in that
     * case.
     */
    public boolean withTutorial = false;

    /**
     * Queued tap count. update runs tap() and decrements by one per call, so a burst of three
     * queued taps is spread over three updates.
     */
    public final AtomicInteger tapNow;

    /**
     * Builds containers and defaults only; nothing joins the tree until prepare. close nulls the
     * pooled camera nodes, so a closed Game must not be prepared again.
     */
    public Game(){
        tapNow = new AtomicInteger(0);

        fromCenterToRuner = new Vector2();
        shadows = new ShadowCropNode();

        zoomer = Pools.nodePool.obtain();
        rotator = Pools.nodePool.obtain();
        shifter = Pools.nodePool.obtain();
        actions = new Actions();
        runer = new Runer();
        tiles = new Tiles();
        bg = null;
        particles = new Particles();
        avatars = new Avatars();
        gui = new GameGUI();

        sceneRotationPower = 1.0f;
        sceneZoomPower = 0.0f;
        sceneZoomTarget = 1.0f;
        // Scale the scene shrinks to on the fail screen while the GUI is hidden.
        zoomerMinScale = 0.33f;

        //NEW TUNING
        tilesRunerChanged = 0;
        tapsNum = 0;

        //UPDATE OPTIMIZERS
        frameCounter = 0;

        autoPlayNeedToDoAction = false;
    }

    public void prepare(final int level){
        // Drops taps queued during an earlier run.
        tapNow.set(0);
        // The snail belongs to the run that spent it.
        RunersController.onSnail = false;
        // Published for other code and cleared again in close.
        Vars.game = this;
        //PREPARE VARS
        Vars.levelUnderRuner = level;
        Vars.levelReset();
        RateController.levelReset();
        SurvivalController.onGameStart();
        SurvivalRun.begin(level);
        NotificationsController.instance.catchProgress();

        // Level content is set up before the tiles are prepared and the first tiles are dropped.
        LevelsController.prepareLevel(level);

        // The background needs weakRate below 2, while shadows need weakRate below 1 (see below).
        if(!Index.instance.isWeakDevice && Index.weakRate < 2) {
            bg = new GameBg();
            bg.prepare();
        }

        addChild(zoomer);
        zoomer.addChild(rotator);
        // For an upside-down world the scene is raised by 0.6 of the safe-area centre and turned
        // by π; resize repeats the offset.
        zoomer.setY(Consts.WORLD_UPSIDE_DOWN ? Consts.SCREEN_SAFE_AREA_CENTER_Y * 0.6f : 0);
        zoomer.setRadRotation(Consts.WORLD_UPSIDE_DOWN ? MathUtils.PI : 0);
        // Under rotator but outside shifter, so the background turns with the scene but does not
        // follow the runner.
        if(bg != null)rotator.addChild(bg);


        rotator.addChild(shifter);

        runer.prepare();
        tiles.prepare();

        shifter.addChild(tiles);

        actions.prepare();
        shifter.addChild(actions);

        particles.prepare();
        shifter.addChild(particles);

        if(!Index.instance.isWeakDevice && Index.weakRate < 1) {
            shadows.maskNode = tiles;
            shifter.addChild(shadows);
        }

        // The runner is the last child added to shifter.
        shifter.addChild(runer);

        avatars.prepare();
        // Attached to the root, outside the camera chain; the next two lines copy only the
        // zoomer's offset and rotation.
        addChild(avatars);

        avatars.setY(zoomer.getY());
        avatars.setRadRotation(zoomer.getRadRotation());

        gui.prepare();
        addChild(gui);

        //CREATE FIRST TILES
        tiles.dropInitialMazeTiles();

        Vars.score = 0;
        Vars.failReason = 0;

        Vars.avarangeFPS = 60;

        // From here tap, restart and close do their work.
        ready = true;

        onTutorialWait = false;
        onHandWait = false;

        //TUTORIAL HANDS
        if(level == 0 && Vars.world == 0) {
            Node help = new Node();
            help.setName("help");
            // This local bg hides the field of the same name inside the block; the game background
            // is not touched.
            SpriteNode bg = new SpriteNode();
            bg.set("gui_dot_white");
            bg.setWidth(Consts.SCENE_WIDTH);
            bg.setHeight(Consts.SCENE_HEIGHT * 0.06f);
            bg.setY(Consts.TILE_WIDTH * 0.23f);
            bg.setAlpha(0.5f);
            bg.setColor(Consts.BG_COLORS[1]);
            help.addChild(bg);
            SimpleLabel textE = new SimpleLabel(0xffffff, Locals.textSizeF() * 1.0f, 1,"Helvetica Bold", Locals.getText("DG_HOWTOPLAY_messageA"));
            //DARK COPY OF THE TEXT AS ITS SHADOW
            SimpleLabel textShadow = new SimpleLabel(0, Locals.textSizeF() * 1.0f, 1,"Helvetica Bold", Locals.getText("DG_HOWTOPLAY_messageA"));
            // A faint copy offset by 0.04 tile widths along the negated shadow angle; the z
            // positions below keep the real text above it.
            textShadow.setAlpha(0.1f);
            textShadow.setX(MathUtils.cos(-Consts.SHADOWS_ANGLE) * Consts.TILE_WIDTH * 0.04f);
            textShadow.setY(MathUtils.sin(-Consts.SHADOWS_ANGLE) * Consts.TILE_WIDTH * 0.04f);
            help.addChild(textE);
            help.addChild(textShadow);
            textShadow.setZPosition(0.1f);
            textE.setZPosition(0.2f);

            help.setY(Consts.SCENE_HEIGHT * 0.25f);

            addChild(help);
            // Starts invisible; update fades it in while onTutorialWait is set.
            help.setAlpha(0.0f);

            withTutorial = true;
            TutorialHand hand = new TutorialHand();
            hand.prepare();
            hand.setName("hand");
            addChild(hand);
        }

        frameCounter = 0;

        setTouchable(Touchable.enabled);
        // On Android this listener forwards touches only while the fail screen shows, so taps
        // during play must come another way, such as tapNow. Elsewhere any stage touch calls tap.
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            Index.instance.stage.addListener(new InputListener()
            {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
                {
                    if(gui.atFail)tap();
                    // Returning true claims the touch, so scene2d sends this pointer's later
                    // events to this listener.
                    return true;
                }
            });
        } else {
            Index.instance.stage.addListener(new InputListener()
            {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
                {
                    tap();
                    return true;
                }
            });
        }
        setSize(Index.instance.stage.getWidth(),Index.instance.stage.getHeight());
    }

    @Override
    public void resize(int width, int height) {
        // Reapplies the upside-down offset because the safe-area centre can change with the screen
        // size.
        zoomer.setY(Consts.WORLD_UPSIDE_DOWN ? Consts.SCREEN_SAFE_AREA_CENTER_Y * 0.6f : 0);
        if(bg != null) bg.resize(width,height);
        gui.resize(width,height);

        TutorialHand hand = (TutorialHand) getChildNode("hand");
        if(hand != null)hand.resize(width,height);
        setSize(width,height);
    }

    public void close() {
        // Runs before the ready guard, so even a second close ends the survival run.
        SurvivalRun.finish();

        // A second close, or one before prepare, stops here.
        if(!ready)return;

        Statistic.insctance.levelAbandoned();

        ready = false;
        RunersController.onSnail = false;

        if(bg != null){
            bg.close();
            bg = null;
        }
        tiles.close();
        actions.clear();
        particles.close();
        avatars.close();
        gui.close();
        LevelsController.reset();


        // Only the label's children are cleared here; removeAllChildren below detaches the label
        // node itself.
        if(withTutorial){

            Node help = getChildNode("help");
            if(help != null){
                help.removeAllChildren();
                withTutorial = false;
            }

            TutorialHand hand = (TutorialHand) getChildNode("hand");
            if(hand != null){
                hand.close();
            }
        }

        shadows.removeAllChildren();
        // Camera nodes go back to the pool and the fields are nulled, ending this instance's use.
        zoomer.free();
        rotator.free();
        shifter.free();
        removeAllChildren();
        Vars.game = null;
        zoomer = null;
        rotator = null;
        shifter = null;

        AdsService.instance.hideBanner();

        // Disposed last, after its children and the tree are gone.
        shadows.dispose();
    }

    /**
     * Resets the existing tree instead of rebuilding it; it does nothing unless prepare completed
     * and close has not run.
     */
    public void restart() {
        if(!ready)return;
        // Kept false during the reset so taps arriving meanwhile are ignored.
        ready = false;

        onTutorialWait = false;
        onHandWait = false;

        //PREPARE VARS
        bestTileReached = false;
        bestLevelReached = false;

        tapNow.set(0);

        // zoomToggle later sets the lock from the GUI alpha.
        ButtonsController.locked = true;

        Vars.levelReset();
        NotificationsController.instance.catchProgress();
        RateController.levelReset();


        //NEW TUNING
        tilesRunerChanged = 0;
        tapsNum = 0;

        //PREPARE VARS
        sceneRotationPower = 1.0f;
        sceneZoomPower = 0.0f;
        sceneZoomTarget = 1.0f;

        tiles.reset();
        avatars.reset();
        actions.clear();
        particles.reset();

        shifter.setX(0);
        shifter.setY(0);

        rotator.setRotation(0);

        // Drops fractional progress so the run restarts at the start of the current whole level,
        // e.g. 4.7 becomes 4.
        Vars.levelUnderRuner = MathUtils.floor(Vars.levelUnderRuner);
        SurvivalRun.begin((int) Vars.levelUnderRuner);

        LevelsController.reset();
        // Same order as prepare: reset, prepare the level, then drop the first tiles.
        LevelsController.prepareLevel((int) Vars.levelUnderRuner);


        tiles.dropInitialMazeTiles();
        runer.reset();
        gui.hideFail();

        Vars.score = 0;
        Vars.failReason = 0;
        Vars.avarangeFPS = 60;

        if(gui.topPanel != null) gui.topPanel.reset();

        ready = true;

        if(withTutorial) {
            Node help = getChildNode("help");
            if (help != null) {
                help.setAlpha(0);
            }

            TutorialHand hand = (TutorialHand) getChildNode("hand");
            if (hand != null) {
                hand.reset();
            }
        }

        // Undoes the hiding done in onFailStart.
        shadows.setVisible(true);
        if(runer.anim != null) runer.anim.setVisible(true);
    }

    public final float zoomerMinScale;

    /**
     * When a pausing popup is open, super.act is skipped, so nothing in this tree acts that frame.
     */
    @Override
    public void act(float delta) {
        //STOP IF POPUP ACTIVATE STOP GAME
        if(Index.instance.atPopUp && Index.instance.popup.pauseGame){
            return;
        }

        super.act(delta);
    }

    public void update(){

        //TUTORIAL COVER & GAME LOGIC VARS
        frameCounter++;
        // Fires once, on the 20th update after prepare or a level start; the counter keeps rising,
        // so the test stays false until it is reset.
        if (frameCounter == 20) {
            if (Vars.levelUnderRuner < 1 && Vars.world == 0) {
                    // The how-to-play popup needs world 0, level below 1, a fail count found in
                    // the tutorial list and no level beaten yet.
                    if(ArrayUtils.contains(Consts.TUTORIAL_HOWTOPLAY_FAILS, Vars.bestLevelFails, false)){
                        if (Vars.bestLevel(Vars.world) == 0){
                            Vars.index.dropPopUp(new PopUp_HowToPlay());
                        }
                    }
            }

            // On the last level of the set: survival shows its completion popup; other worlds show
            // theirs only when this level beats finalLevelReached, which is raised so it shows
            // once.
            if ((int) Vars.levelUnderRuner >= (Consts.TOTAL_LEVELS_CURRENT() - 1)) {
                if (Vars.world == 1000)
                    Vars.index.dropPopUp(new PopUp_Survival_Completed());
                else {
                    if (Vars.finalLevelReached < (int) Vars.levelUnderRuner) {
                        Vars.finalLevelReached = (int) Vars.levelUnderRuner;
                        Vars.index.dropPopUp(new PopUp_FinalLevelReached());
                    }
                }
            }
        }

        // Zoom is eased in every state, including the fail screen.
        checkZoom();


        //PHYS
        if(!gui.atFail){
            // Moves 10% toward the target each call: new = (9·old + target)/10, with target =
            // power·head·π/4. From 0 with power 1 and head 1, the target is 0.785 and the first
            // step gives 0.0785.
            rotator.setRadRotation((rotator.getRadRotation() * 9f + sceneRotationPower * runer.head * MathUtils.PI * 0.25f) / 10);

            Vars.gameZRotation = rotator.getRadRotation();

            // At most one queued tap per update, and it runs before the runner moves.
            if(tapNow.get() > 0){
                tap();
                tapNow.decrementAndGet();
            }

            runer.update(rotator.getRadRotation());

            // Optional auto-play gets its chance before the actions update.
            if(Consts.ROBO_ACTION)checkRoboAction();

            actions.update();

            // Moves 10% toward −runner and rounds to 0.01: from x = 0 with the runner at 5,
            // round(−50)·0.01 gives −0.5; repeated calls settle at −5.
            shifter.setX(Math.round((shifter.getX()* 9f - runer.getX()) * 10f) * 0.01f);
            shifter.setY(Math.round((shifter.getY()* 9f - runer.getY()) * 10f) * 0.01f);

            tiles.update();
            particles.update();

            Vars.updateGameShadowShifts();
            // Runs after every subsystem has used this update's offset.
            checkSceneShiftReset();
        }else {
            // On the fail screen the rotation is frozen but still published.
            Vars.gameZRotation = rotator.getRadRotation();
        }

        runer.UpdateFailCross();

        avatars.update();

        gui.update();

        if(bg != null){
            bg.update();
            // When weakRate rises above 1, the background fades by 0.05 per update, then is
            // detached and nulled.
            if (Index.weakRate > 1) {
                if (bg.getAlpha() > 0) bg.setAlpha(bg.getAlpha() - 0.05f);
                else {
                    bg.removeFromParent();
                    bg = null;
                }
            }
        }

        // Shadows are detached once weakRate rises above zero.
        if(Index.weakRate > 0){
            if(shadows.getParent() != null) shadows.removeFromParent();
        }

        Node help = getChildNode("help");
        if(help != null) {
            // Fades toward 1 with the GUI tween constants while waiting; otherwise it is scaled by
            // 0.75 each update, so 1 becomes 0.75, then 0.5625.
            if(onTutorialWait) help.setAlpha( (help.getAlpha() * Consts.GUI_TWEEN_POWER + 1f) * Consts.GUI_TWEEN_F);
            else  help.setAlpha( help.getAlpha() * 0.75f);
        }

        TutorialHand hand = (TutorialHand) getChildNode("hand");
        if(hand != null) hand.update( onHandWait);
    }


    /**
     * Eases the zoomer's scale. On the fail screen it goes to zoomerMinScale if the GUI is hidden
     * and to 0.7 if it is shown, snapping within 0.001 so the equality test stops later work.
     * While the runner falls, the target creeps halfway toward the current scale each call, so the
     * zoom settles. In play it eases 5% per call toward a speed-based target.
     */
    public final void checkZoom() {
        if(gui.atFail){
            if(gui.targetAlpha == 0.0f) {
                    if (zoomer.getScaleX() != zoomerMinScale) {
                        zoomer.setScale((zoomer.getScaleX() * Consts.GUI_TWEEN_POWER + zoomerMinScale) * Consts.GUI_TWEEN_F);
                        if (Math.abs(zoomer.getScaleX() - zoomerMinScale) < 0.001f)
                            zoomer.setScale(zoomerMinScale);
                    }
            }else {
                    sceneZoomTarget = 0.7f;
                    if (zoomer.getScaleX() != sceneZoomTarget) {
                        zoomer.setScale((zoomer.getScaleX() * Consts.GUI_TWEEN_POWER + sceneZoomTarget) * Consts.GUI_TWEEN_F);
                        if (Math.abs(zoomer.getScaleX() - sceneZoomTarget) < 0.001f)
                            zoomer.setScale(sceneZoomTarget);
                    }
            }
        } else if(runer.onFall) {
            // Pulling the target toward the current scale stops the zoom gradually during a fall.
            sceneZoomTarget = (zoomer.getScaleX() + sceneZoomTarget) * 0.5f;
            zoomer.setScale(((zoomer.getScaleX() * 19.0f + sceneZoomTarget) * 0.05f));
        } else {
            // With runSpeed/GAME_ANIM_F = 0.1 the target is 1.85 − 0.6 = 1.25; from a ratio of
            // about 0.183 upward it is capped at 0.75.
            sceneZoomTarget = Math.max(1.85f - 6.0f * runer.runSpeed / Consts.GAME_ANIM_F,0.75f);

            if(sceneZoomPower != 0 && tapsNum%2 == 1)sceneZoomTarget += sceneZoomPower;

            // At reduced runner speed the factor 10 replaces 6 and drops any zoom power added
            // above: a ratio of 0.1 gives 0.85.
            if(RunersController.runerSpeedF < 1.0f)
                sceneZoomTarget = Math.max(1.85f -  10.0f * runer.runSpeed / Consts.GAME_ANIM_F,0.75f);

            zoomer.setScale(((zoomer.getScaleX() * 19.0f + sceneZoomTarget) * 0.05f));
        }
        Vars.gameZoom = zoomer.getScaleX();
    }

    public final void checkSceneShiftReset() {
        // Once either axis passes 2000, the offset goes to each subsystem's shiftPos and shifter
        // returns to zero. The view stays put only if every shiftPos moves its content by that
        // offset.
        if(Math.abs(shifter.getY()) < 2000f && Math.abs(shifter.getX()) < 2000f) return;

        LevelsController.shiftPos(shifter.getX(), shifter.getY());
        runer.shiftPos(shifter.getX(), shifter.getY());
        actions.shiftPos(shifter.getX(), shifter.getY());
        particles.shiftPos(shifter.getX(), shifter.getY());
        tiles.shiftPos(shifter.getX(), shifter.getY());

        shifter.setX(0);
        shifter.setY(0);
    }

    /**
     * Runs after the fail screen appears; the whole block is skipped in survival world 1000 and
     * while an interstitial shows.
     */
    public final void checkFailPopUps() {
        //POPUPS
        if(Vars.index == null) return;

        if(!(Vars.world == 1000 || AdsService.instance.getInterstitialShowing())) {
            if (!Vars.index.atPopUp) {
                //DROP EVERY CRATE THAT IS ALREADY OPENED
                boolean removed = true;
                // The scan restarts after each removal because removeValue shifts later indices;
                // it ends after a full pass removes nothing.
                while (removed) {
                    removed = false;
                    for (int i = 0; i < RunersController.crates_fail_waits.size; i++) {
                        int DNA = RunersController.crates_fail_waits.get(i);
                        if (RunersController.crateOpened(DNA)) {
                            RunersController.crates_fail_waits.removeValue(DNA);
                            removed = true;
                            break;
                        }
                    }
                }
                // The first crate still waiting and unopened gets the open-crate popup.
                if (RunersController.crates_fail_waits.size > 0) {
                    PopUp_OpenCrate puOC = new PopUp_OpenCrate();
                    puOC.pet_id = RunersController.crates_fail_waits.first();
                    Vars.index.dropPopUp(puOC);
                }
            }

            // Each block rereads atPopUp, so a popup opened by an earlier block holds back later
            // ones.
            if (!Vars.index.atPopUp) {
                // Shown only when the play-slow count is exactly 1.
                if (Vars.playSlowShownTimes == 1) {
                    Vars.index.dropPopUp(new PopUp_PlaySlow_Reward());
                }
            }

            if (!Vars.index.atPopUp) {
                // Best level at least 3 and at least one of runners 14 and 15 still locked: both
                // locked queues the starter pack, only one locked queues the update popup.
                if (Vars.bestLevel(Vars.world) >= 3 && !Consts.STARTER_PACK_OFF && (!RunersController.runerUnlocked(14) || !RunersController.runerUnlocked(15))) {
                    if (!RunersController.runerUnlocked(14) && !RunersController.runerUnlocked(15)) {
                        Vars.index.addPopupToNext(new PopUp_StarterPack());
                    } else {
                        Vars.index.addPopupToNext(new PopUp_Update_Done());
                    }
                }
            }

            DailyRewardsController.check();

            CrossPromoController.check();

            FacebookController.levelFail();

            if (!Vars.index.atPopUp && !DoubleRewardController.isActive()) {
                Vars.index.checkWorldsVisited();
            }

            if (!Vars.index.atPopUp && !DoubleRewardController.isActive()) {
                AdsController.levelFail();
            }

            RateController.failShown();
        }
    }

    public void onRunerChangedTile(MazeTile tile) {
        // Tiles advanced since the last change; from tile 3 to 5 the loop below drops two tiles,
        // and at zero or less it drops none.
        int delta = tile.base.myN - Vars.tileUnderRuner;

        Vars.tileUnderRuner = tile.base.myN;

        Vars.tileUnderRunerIsEmpty = tile.base.empty;

        if(Vars.world == 1000){
            // Survival progress counts only non-empty tiles.
            if(!Vars.tileUnderRunerIsEmpty){
                SurvivalRun.advance((int)tile.base.level,Vars.tileUnderRuner);
            }
        }

        sceneRotationPower = tile.base.sceneRotationPower;
        // On the snail, powers other than 0 and 1 are damped toward a quarter scale keeping the
        // sign: 3 becomes 1.0, −2 becomes −0.75.
        if(RunersController.onSnail && sceneRotationPower != 1.0f && sceneRotationPower != 0)
            sceneRotationPower = (Math.abs(sceneRotationPower) + 1.0f) * 0.25f * ((sceneRotationPower > 0) ? 1 : -1);

        if(!tile.gotBonus){
            Vars.gemSoundNReset();
        }

        sceneZoomPower = tile.base.sceneZoomPower;

        for(int i = 0; i < delta; i += 1){
            tiles.dropMazeTile();
        }

        // Tile 0 marks the start of a level.
        if(Vars.tileUnderRuner == 0){

            // A level past the stored best becomes the new best, with its best tile set back to 0.
            if(Vars.bestLevel(Vars.world) < (int) Vars.levelUnderRuner) {
                bestLevelReached = true;

                Vars.bestLevel(Vars.world, (int) Vars.levelUnderRuner);
                Vars.bestLevelTile(Vars.world, 0);

                boolean runerNewUnlocked = false;
                // Runner unlocks are not checked in survival world 1000.
                if(Vars.world != 1000) runerNewUnlocked = RunersController.newLevelUnlocked(Vars.bestLevel(Vars.world));

                //LEVEL RATE
                RateController.bestLevelReached();

                AdsController.newLevelUnlocked(Vars.bestLevel(Vars.world));
                DynamicSpeedController.levelWon();

                if(Vars.world == 1000) {
                    SurvivalController.newLevelUnlocked(Vars.bestLevel(Vars.world));
                }

                Vars.bestLevelFails = 0;

                Statistic.insctance.levelUnlocked((int) Vars.levelUnderRuner + 1);

                GameCenter.Companion.getInstance().pushLB_Level();

                DoubleRewardController.bestLevelComplete();

                if(runerNewUnlocked) AudioController.playSound("hero_unlock");
                else AudioController.playSound("level_finish");
            }else{
                // A level replayed below the best gets its sound only if it was reached by
                // running.
                if(tilesRunerChanged > 0){
                    AudioController.playSound("level_backwin");
                }
            }

            // Zero changes means the game has just been prepared or restarted, so nothing was
            // finished; on the snail the start sound plays instead.
            if(tilesRunerChanged > 0){
                Statistic.insctance.levelFinished(tapsNum);
                runer.levelFinished();
            }else{
                if(RunersController.onSnail)AudioController.playSound("start_play_snail");
            }

            tapsNum = 0;

            // Statistics number levels from 1.
            Statistic.insctance.LEVEL = (int) Vars.levelUnderRuner + 1;
            Statistic.insctance.levelStarted();

            if(bg != null) bg.levelChanged();

            // The snail uses a fixed background colour; otherwise the colour comes from the level,
            // taken from the tuning palette when that is on.
            if(TuningController.colorsWithTuning){
                Vars.index.setBGColor(Consts.TUNING_BG_COLORS[ RunersController.onSnail ? Consts.SNAILS_BG_COLOR_ID : Consts.GET_LEVELCOLOR_ID(Vars.levelUnderRuner)]);
            }else{
                Vars.index.setBGColor(Consts.BG_COLORS[ RunersController.onSnail ? Consts.SNAILS_BG_COLOR_ID : Consts.GET_LEVELCOLOR_ID(Vars.levelUnderRuner)]);
            }

            frameCounter = 0;

            if(RunersController.onSnail || Vars.world == 1000)AdsService.instance.hideBanner();

            // x holds the level being tracked; reaching a higher whole level moves x up and clears
            // the count in y.
            if(Vars.lavelFails.x < MathUtils.floor(Vars.levelUnderRuner)){
                Vars.lavelFails.x = MathUtils.floor(Vars.levelUnderRuner);
                Vars.lavelFails.y = 0;
            }

            DynamicSpeedController.levelStart();
        }

        // Fraction of the level done, e.g. tile 10 of a 40-tile level gives 0.25.
        Vars.levelComplete = (float)Vars.tileUnderRuner / (float)Consts.LEVEL_LENGTH((int)Vars.levelUnderRuner);

        // Incremented last, so the tile-0 checks above see the count from before this tile.
        tilesRunerChanged ++;
    }

    /**
     * Entry point when the run fails: ends the survival run, updates controllers and statistics,
     * shows the fail GUI and maybe a banner.
     */
    public void onFailStart(){
        SurvivalRun.finish();

        onTutorialWait = false;
        onHandWait = false;

        AdsService.instance.rareUpdate();
        DoubleRewardController.levelFail();
        DynamicSpeedController.levelFail();

        // A fail counts toward the best-level fails only at or beyond the best level.
        if(Vars.bestLevel(Vars.world) <= (int) Vars.levelUnderRuner){

            Vars.bestLevelFails ++;

        }

        gui.showFail(true,null);

        NotificationsController.instance.levelStop();

        Statistic.insctance.levelFail(tapsNum);

        if (Vars.world == 1000) {
            SurvivalController.onLevelFail();
        }

        // restart shows these again.
        shadows.setVisible(false);
        if(runer.anim != null) runer.anim.setVisible(false);

        AudioController.playSound("level_fail");

        // A banner needs no interstitial pending, enough levels finished, no snail, no rate-me
        // popup, a world other than survival, and the ads controller's approval.
        if(!AdsController.interstitialWillShow() && Vars.totalLevelsComplete() >= Consts.ADS_BANNER_MIN_LEVEL && !RunersController.onSnail
                && (Index.instance.popup == null || !(Index.instance.popup instanceof PopUp_RateMe)) && Vars.world != 1000
                && AdsController.INSTANCE.bannerWillShow()){
            AdsService.instance.showBanner();
        }
    }

    /**
     * Leaderboards are pushed only when a new best was reached; then popups, settings, statistics
     * and saves.
     */
    public void onFailShown() {
        if (bestTileReached || bestLevelReached)  GameCenter.Companion.pushLeaderboardsAndAchs();

        checkFailPopUps();
        SettingsLoader.update();
        Statistic.insctance.dispatch();
        Saves.push(true);
    }

    /**
     * Ignored until prepare finishes, and while an interstitial shows.
     */
    public final void tap() {

        if(!ready || AdsService.instance.getInterstitialShowing())return;

        onTutorialWait = false;
        onHandWait = false;

        if(!gui.atFail) {
            if (!runer.onFall) {
                SimpleAction action = actions.getNextAction();
                // A tap counts only for an action of a non-empty type on the same whole level as
                // the runner.
                if ( action != null && !action.type.equals("") && (int) action.level == (int) Vars.levelUnderRuner) {

                    // Without a current tile the tap is recorded as failReason 1 and nothing
                    // happens.
                    if(runer.myMazeTile == null) {
                        Vars.failReason = 1;
                        return;
                    }

                    if(runer.myMazeTile.base != null){
                        // On the first tile of a level the tap is ignored.
                        if(runer.myMazeTile.base.firstAtLevel) return;
                        if(runer.myMazeTile.base.myN != action.tileN) {
                            // Off the action's tile the action still runs, but failReason is set:
                            // 1 if the runner is past it (tile 7 against 5), −1 if short of it.
                            if(runer.myMazeTile.base.myN > action.tileN) Vars.failReason = 1;
                            else Vars.failReason = -1;
                        }
                    }

                    // The tutorial marks the action done before performing it; other levels
                    // perform it first.
                    if(Vars.levelUnderRuner < 1 && Vars.world == 0){
                        actions.actionDone();
                        runer.doAction(action);
                    }else{
                        runer.doAction(action);
                        actions.actionDone();
                    }

                    // Toggles between 1.0 and 1.0 plus the zoom power.
                    sceneZoomTarget = sceneZoomTarget == 1.0f ? 1.0f + sceneZoomPower : 1.0f;

                    tapsNum ++;

                }
            }
        } else {
            if(!Index.instance.atPopUp) {
                // The GUI toggles only when no popup is open and neither the pet chooser nor the
                // snail shop is active or waiting to show.
                if (!gui.petChoose.active && !gui.snailsShop.active && !gui.petChoose.waitForShow && !gui.snailsShop.waitForShow) {
                    zoomToggle();
                }
            }
        }
    }

    public void zoomToggle(){
        // While the fail screen animates in or out, a tap can only make the GUI visible; otherwise
        // alpha flips between 1 and 0, buttons lock while hidden and the wind sound plays.
        if(gui.atFailShow || gui.atFailHide){
            if(gui.targetAlpha != 1.0f){
                gui.targetAlpha = 1.0f;
            }
        }else {
            gui.targetAlpha = (gui.targetAlpha == 1.0f) ? 0.0f : 1.0f;
            ButtonsController.locked = gui.targetAlpha == 0.0f;

            AudioController.playSound("wind");
        }
    }

    /**
     * Performs the next action when the runner is on its tile and starts moving away from it. The
     * squared distance after adding the runner's step is compared with the current one: at offset
     * (3,0), a step of (−1,0) gives 4 < 9 and waits, while (+1,0) gives 16 > 9 and fires.
     */
    public final void checkRoboAction(){
        if(!gui.atFail) {
            SimpleAction nextAction = actions.getNextAction();
            if (nextAction != null && !nextAction.type.equals("") && (int) nextAction.level == (int) Vars.levelUnderRuner) {
                if(runer.myMazeTile == null || runer.myMazeTile.base == null || runer.myMazeTile.base.myN != nextAction.tileN){
                    return;
                } else {
                    float runerActionDX = runer.getX() - nextAction.getX();
                    float runerActionDY = runer.getY() - nextAction.getY();

                    float dx = runerActionDX + Vars.runerDX;
                    float dy = runerActionDY + Vars.runerDY;

                    if (dx * dx + dy * dy > runerActionDX * runerActionDX + runerActionDY * runerActionDY) {
                        // Unlike tap, there is no failReason or tutorial ordering here.
                        runer.doAction(nextAction);
                        actions.actionDone();

                        sceneZoomTarget = sceneZoomTarget == 1.0f ? 1.0f + sceneZoomPower : 1.0f;

                        tapsNum++;
                    }
                }
            }
        }
    }
}
