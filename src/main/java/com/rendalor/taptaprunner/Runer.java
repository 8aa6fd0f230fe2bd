package com.rendalor.taptaprunner;

import com.badlogic.gdx.math.MathUtils;

/**
 * The runer: it runs along the maze tiles, turns or jumps on each tap action, and falls when it
 * leaves the path or stands on a hole. A fall with no earlier mistimed tap means the action was
 * passed (Vars.failReason 1); an early tap has already set -1. On the tutorial level it waits at
 * each action until the tap.
 */
public class Runer extends Node {

    public static final int UP = 0, RIGHT = 1, LEFT = 2;
    public static final int[] DX = {0, 1, -1};
    public static final int[] DY = {1, 0, 0};
    public static final float[] HEAD = {0, 1, -1};
    /** A jump covers two tiles, so a jump from anywhere on its tile lands past the hole. */
    public static final float JUMP_LENGTH = 2f;
    public static final int FALL_FRAMES = 30;

    public SpriteNode anim;
    /** Heading factor: the scene turns towards power × head × PI/4. */
    public float head;
    public boolean onFall;
    /** Tile under the runer; null when there is none. */
    public MazeTile myMazeTile;
    /** Tiles per frame. */
    public float runSpeed;

    public int dir = UP;
    /** Tiles left in the air. */
    public float jumpLeft;
    public int fallFrames;
    public boolean failStarted;
    public SpriteNode shadow;
    public Node failCross;
    /** The action last done off its tile; the cross marks it. */
    public SimpleAction missed;

    public void prepare() {
        removeAllChildren();
        anim = new SpriteNode();
        setFace();
        anim.setSize(Consts.TILE_WIDTH * 0.8f, Consts.TILE_WIDTH * 0.8f);
        anim.setZPosition(3);
        addChild(anim);

        failCross = new Node();
        for (int i = 0; i < 2; i++) {
            SpriteNode bar = new SpriteNode();
            bar.set("gui_dot_white");
            bar.setSize(Consts.TILE_WIDTH * 0.7f, Consts.TILE_WIDTH * 0.14f);
            bar.setColor(0xF3543A);
            bar.setRotation(45 + 90 * i);
            failCross.addChild(bar);
        }
        failCross.setZPosition(4);
        addChild(failCross);

        shadow = new SpriteNode();
        shadow.set("gui_dot_black");
        shadow.setSize(Consts.TILE_WIDTH * 0.5f, Consts.TILE_WIDTH * 0.5f);
        shadow.setAlpha(0.2f);
        Vars.game.shadows.addChild(shadow);

        setZPosition(3);
        reset();
    }

    public void reset() {
        myMazeTile = null;
        onFall = false;
        failStarted = false;
        fallFrames = 0;
        jumpLeft = 0;
        missed = null;
        dir = UP;
        head = 0;
        setPosition(0, 0);
        RunersController.runerSpeedF = RunersController.onSnail ? RunersController.SNAIL_SPEED_F : 1f;
        runSpeed = speed((int) Vars.levelUnderRuner);
        setFace();
        anim.setScale(1);
        anim.setAlpha(1);
        failCross.setAlpha(0);
    }

    /**
     * The snail, or the face of the runer in play.
     */
    public final void setFace() {
        anim.set(RunersController.onSnail ? "gui_shop_snail_pop" : "runer_face_" + RunersController.current + "_b");
    }

    /**
     * Tiles per frame on a level: faster on later levels, scaled by the runer and dynamic speed
     * factors.
     */
    public static float speed(int level) {
        float s = level == 0 && Vars.world == 0 ? 0.07f : 0.09f + 0.0015f * Math.min(level, 60);
        return s * RunersController.runerSpeedF * DynamicSpeedController.speedF;
    }

    public void doAction(SimpleAction action) {
        if (myMazeTile == null) return;
        if (action.type.equals("jump")) {
            if (jumpLeft <= 0) jumpLeft = JUMP_LENGTH;
        } else {
            // The turn happens on the centre line of the tile under the runer.
            if (DX[dir] != 0) setX(myMazeTile.getX());
            else setY(myMazeTile.getY());
            dir = action.dir;
            head = HEAD[dir];
        }
        if (myMazeTile.base != null && myMazeTile.base.myN == action.tileN) {
            Vars.gotScoreAction();
            Vars.game.particles.burst(action.getX(), action.getY(), 0xFF7043, 8);
        } else {
            missed = action;
        }
    }

    public void update(float sceneRadRotation) {
        // The face stays upright on screen.
        anim.setRadRotation(-sceneRadRotation);
        Tiles tiles = Vars.game.tiles;

        if (myMazeTile == null) {
            if (tiles.list.size == 0) return;
            MazeTile first = tiles.list.first();
            setPosition(first.getX(), first.getY());
            dir = first.base.dir;
            head = HEAD[dir];
            enterTile(first);
        }

        if (onFall) {
            fallFrames++;
            anim.setScale(anim.getScaleX() * 0.93f);
            anim.setAlpha(anim.getAlpha() * 0.93f);
            shadow.setAlpha(0);
            if (fallFrames >= FALL_FRAMES && !failStarted) {
                failStarted = true;
                Vars.game.onFailStart();
            }
            return;
        }

        if (waitsForTutorialTap()) {
            Vars.runerDX = 0;
            Vars.runerDY = 0;
            Vars.game.onTutorialWait = true;
            Vars.game.onHandWait = true;
        } else {
            Vars.runerDX = DX[dir] * runSpeed * Consts.TILE_WIDTH;
            Vars.runerDY = DY[dir] * runSpeed * Consts.TILE_WIDTH;
            setPosition(getX() + Vars.runerDX, getY() + Vars.runerDY);
        }

        if (jumpLeft > 0) {
            jumpLeft = Math.max(0, jumpLeft - runSpeed);
            anim.setScale(1 + 0.5f * MathUtils.sin(MathUtils.PI * (1 - jumpLeft / JUMP_LENGTH)));
        }

        if (!myMazeTile.contains(getX(), getY())) {
            MazeTile next = tiles.next(myMazeTile);
            if (next != null && next.contains(getX(), getY())) enterTile(next);
            else startFall();
        }
        if (!onFall && jumpLeft <= 0 && myMazeTile.base.empty) startFall();

        shadow.setPosition(getX() + Vars.gameShadowShiftX, getY() + Vars.gameShadowShiftY);
        shadow.setScale(anim.getScaleX());
    }

    /**
     * On the tutorial level the runer stops at the centre of the next action's tile.
     */
    public final boolean waitsForTutorialTap() {
        if (!(Vars.levelUnderRuner < 1 && Vars.world == 0)) return false;
        SimpleAction a = Vars.game.actions.getNextAction();
        if (a == null || (int) a.level != (int) myMazeTile.base.level || a.tileN != myMazeTile.base.myN) return false;
        float along = (getX() - a.getX()) * DX[dir] + (getY() - a.getY()) * DY[dir];
        if (along + runSpeed * Consts.TILE_WIDTH < 0) return false;
        setPosition(a.getX(), a.getY());
        return true;
    }

    public final void enterTile(MazeTile tile) {
        myMazeTile = tile;
        MazeTileBase b = tile.base;
        Vars.levelUnderRuner = b.level + (float) b.myN / Consts.LEVEL_LENGTH((int) b.level);
        if (tile.takeBonus()) {
            Vars.gotScoreGem();
            Vars.gemSoundPlay();
            if ((int) b.level < Vars.levelsBonuses.size) Vars.levelsBonuses.incr((int) b.level, 1);
            Vars.game.particles.burst(tile.getX(), tile.getY(), 0xFFC400, 6);
        }
        Vars.game.onRunerChangedTile(tile);
        if (b.myN == 0) runSpeed = speed((int) b.level);
        // The best tile is kept for the best level only.
        if ((int) b.level == Vars.bestLevel(Vars.world) && b.myN > Vars.bestLevelTile(Vars.world)) {
            Vars.bestLevelTile(Vars.world, b.myN);
            Vars.game.bestTileReached = true;
        }
    }

    public final void startFall() {
        onFall = true;
        if (Vars.failReason == 0) Vars.failReason = 1;
        fallFrames = 0;
        jumpLeft = 0;
        // The cross marks the action that was missed or tapped early.
        SimpleAction a = missed != null ? missed : Vars.game.actions.getNextAction();
        if (a != null && (int) a.level == (int) Vars.levelUnderRuner) failCross.setPosition(a.getX() - getX(), a.getY() - getY());
        else failCross.setPosition(0, 0);
    }

    /**
     * The cross shows while the fail screen is up.
     */
    public void UpdateFailCross() {
        boolean show = onFall && Vars.game.gui.atFail;
        failCross.setAlpha(show ? (failCross.getAlpha() * Consts.GUI_TWEEN_POWER + 1f) * Consts.GUI_TWEEN_F : 0);
    }

    /**
     * The level before the one just entered is finished: its crown if every gem was taken, and a
     * snail run ends.
     */
    public void levelFinished() {
        int done = MathUtils.floor(Vars.levelUnderRuner) - 1;
        int got = done >= 0 && done < Vars.levelsBonuses.size ? Vars.levelsBonuses.get(done) : 0;
        if (done >= 0 && got > 0 && got >= LevelsController.gems.get(done, 0) && Vars.levelCrowns.containsKey(Vars.world)
                && done < Vars.levelCrowns.get(Vars.world).size && !Vars.levelCrowns.get(Vars.world).get(done)) {
            Vars.levelCrowns.get(Vars.world).set(done, true);
            Statistic.insctance.levelCrownGot(done + 1);
        }
        if (RunersController.onSnail) {
            RunersController.onSnail = false;
            RunersController.runerSpeedF = 1f;
            setFace();
        }
    }

    public void shiftPos(float dx, float dy) {
        addX(dx);
        addY(dy);
        shadow.addX(dx);
        shadow.addY(dy);
    }
}
