/*
 * Shows the survival life count as a heart sprite with a red number beside it, and keeps it
 * current. prepare builds both under addon and runs check once. While the button is shown, update
 * eases the heart back from its pop each frame and reruns check whenever SurvivalController.lives
 * differs from prev_lives. check records the count, pops the heart on a rise, rewrites and fits
 * the label, and sets locked.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.utils.Align;

public class Btn_SurvLives extends SimpleButton {
    public int prev_lives = 0;
    public SpriteNode heart = null;
    public Node heart_text_cont = null;
    public SimpleLabel heart_text = null;
    
    public void prepare() {
        // Height is 139/117 of s and width is three times s scaled by 372/351; with s = 60 that is
        // about 190.8 by 71.3.
        float s = Consts.BTN_M_SIZE * 0.75f;
        float w = 3f * s * 372f / 351f;
        float h = 139f * s / 117f;
        super.prepare("SurvLives", w, h, "gui_btnside2_1", "gui_btnside2_372x139_shadow", 0.3f);
        setMainLayers("gui_btnside2_372x139_bg", "gui_btnside2_372x139_color");
        setZPos(20f);
        
        // Init - heart
        heart = new SpriteNode(TexturesController.get("popups_survival_heart_ss"));
        heart.setWidth(s * 0.70f);
        heart.setHeight(heart.getWidth());
        heart.setX(s * 0.4f);
        
        // Init - text
        heart_text_cont = new Node();
        heart_text = new SimpleLabel(0xFF4444, 1.2f, Align.center, "Helvetica Bold", Integer.toString(SurvivalController.lives));
        heart_text_cont.setX(heart.getX() + 0.80f * heart.getWidth());
        heart_text.setY(Math.round(-s * 0.25f));
        heart_text.setName("txt");
        heart_text_cont.addChild(heart_text);
        
        addon.addChild(heart);
        addon.addChild(heart_text_cont);
        
        check();
    }
    
    public final void fitLongCount() {
        if (heart_text == null) return;
        if (heart_text_cont == null || heart == null) return;
        
        float maxScale = 1f;
        // Counts of 10 or more start at 0.85. Past two characters the label shrinks so half its
        // width fits the narrower gap, to the heart's side or to the button's half-width, less
        // padding; 20 units free and a 50-unit label give 40/50 = 0.8.
        if (prev_lives >= 10) maxScale = 0.85f;
        if (heart_text.getText().length() > 2 && heart_text.getWidth() > 0f) {
            float padding = heart.getWidth() * 0.08f;
            float leftSpace = heart_text_cont.getX() - heart.getX() - 0.5f*heart.getWidth() - padding;
            float rightSpace = width * 0.5f - padding - heart_text_cont.getX();
            float available = Math.max(0f, Math.min(leftSpace, rightSpace));
            maxScale = Math.min(maxScale, (available * 2f) / heart_text.getWidth());
        }
        heart_text_cont.setScale(maxScale);
    }
    
    private void check() {
        // close leaves prev_lives at -1, below any count of zero or more, so the first check after
        // reopening pops the heart to double size at 0.75 alpha for update to ease back.
        if (prev_lives < SurvivalController.lives && heart != null) {
            heart.setScale(2f);
            heart.setAlpha(0.75f);
        }
        prev_lives = SurvivalController.lives;
        if (heart_text_cont != null) {
            heart_text_cont.setScale(prev_lives >= 10 ? 0.85f : 1f);
        }
        if (heart_text != null) {
            heart_text.setText(Integer.toString(SurvivalController.lives));
            fitLongCount();
        }

        // Locks once lives reach the larger of 51 minus LIVES_FROM_ADS() and LIVES_FROM_ADS()
        // itself; if that returns 5 the limit is 46.
        locked = SurvivalController.lives >= Math.max(51-SurvivalController.LIVES_FROM_ADS(), SurvivalController.LIVES_FROM_ADS());
    }
    
    @Override
    public void update() {
        if (heart != null) {
            // Each frame moves scale 5% and alpha 10% of the way to 1, so scale 2 becomes 1.95 and
            // alpha 0.75 becomes 0.775.
            heart.setScale(0.05f * (heart.getScaleX() * 19f + 1f));
            heart.setAlpha(0.1f * (heart.getAlpha() * 9f + 1f));
        }
        if (shown && prev_lives != SurvivalController.lives) check();
        super.update();
    }
    
    @Override
    public void close() {
        super.close();
        if (heart_text_cont != null) Mate.removeAllNodes(heart_text_cont);
        heart_text_cont = null;
        heart = null;
        heart_text = null;
        prev_lives = -1;
    }
}
