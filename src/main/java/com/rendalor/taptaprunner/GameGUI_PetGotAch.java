package com.rendalor.taptaprunner;

/**
 * Badge shown when a pet is won: the pet's face slides in from the left under the top panel,
 * stays showTime frames and slides out, then the GUI removes it. A pet from a crate plays the
 * unlock sound; a pet won with a level (prewin) already had it.
 */
public class GameGUI_PetGotAch extends Node {

    public final float showX = 0;
    public float hideX = -Consts.SCREEN_SAFE_AREA_CENTER_X - Consts.GUI_GAME_TOPPANEL_HEIGHT * 2.5f;
    public int showTime = 150;
    public int showCounter = 0;
    public boolean closed = false;
    public final SpriteNode bg = new SpriteNode();
    public final SpriteNode face = new SpriteNode();

    public void prepare(int petId, boolean prewin, boolean eggCrate) {
        prepareBg();
        face.set("runer_face_" + petId + "_b");
        face.setWidth(bg.getWidth() * 0.8f);
        face.setHeight(face.getWidth());
        addChild(face);
        face.setZPosition(401);

        if (eggCrate && !prewin) AudioController.playSound("hero_unlock");
    }

    /** Starts the slide in with the badge's background. */
    void prepareBg() {
        showCounter = 0;
        closed = false;
        setX(hideX);
        resize(0, 0);

        bg.set("gui_shop_got_ach_a");
        bg.setWidth(Consts.GUI_GAME_TOPPANEL_HEIGHT * 2);
        bg.setHeight(bg.getWidth());
        addChild(bg);
        bg.setZPosition(400);
    }

    public void close() {
        removeAllChildren();
        closed = true;
    }

    @Override
    public void resize(int w, int h) {
        hideX = -Consts.SCREEN_SAFE_AREA_CENTER_X - Consts.GUI_GAME_TOPPANEL_HEIGHT * 2.5f;
        setY(Consts.SCREEN_SAFE_AREA_CENTER_Y - Consts.GUI_GAME_TOPPANEL_HEIGHT * 1.5f - Consts.GUI_GAME_FAILRESULTPANEL_HEIGHT);
    }

    public void update() {
        if (closed) return;
        showCounter++;
        float target = showCounter < showTime ? showX : hideX;
        setX((getX() * Consts.GUI_TWEEN_POWER + target) * Consts.GUI_TWEEN_F);
        if (showCounter >= showTime && Math.abs(getX() - hideX) < 1f && Vars.game != null) removeFromGui();
    }

    void removeFromGui() {
        Vars.game.gui.remPetAch();
    }
}
