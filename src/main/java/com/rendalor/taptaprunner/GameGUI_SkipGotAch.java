package com.rendalor.taptaprunner;

import com.badlogic.gdx.utils.Align;

/**
 * Badge shown when a level skip is won from snails: the pet badge's slide with the skip icon and
 * "+1", for a shorter time.
 */
public class GameGUI_SkipGotAch extends GameGUI_PetGotAch {

    public final SpriteNode ico = new SpriteNode();

    public void prepare() {
        showTime = 120;
        prepareBg();
        ico.set("gui_btn_skip_level");
        ico.setWidth(bg.getWidth() * 0.6f);
        ico.setHeight(ico.getWidth());
        addChild(ico);

        SimpleLabel label = new SimpleLabel(0xFFFFFF, 0.9f, Align.center, "Helvetica Bold");
        label.setText("+1");
        label.setX(bg.getWidth() * 0.3f);
        label.setY(-bg.getWidth() * 0.3f);
        addChild(label);

        ico.setZPosition(401);
        label.setZPosition(402);
        AudioController.playSound("snail_got");
    }

    @Override
    void removeFromGui() {
        Vars.game.gui.remSkipAch();
    }
}
