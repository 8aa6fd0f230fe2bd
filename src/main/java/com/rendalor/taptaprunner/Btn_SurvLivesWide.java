/*
 * Shows the survival life count as a heart and red number on a button twice as wide as tall, and
 * lays both out again on resize. prepare builds the nodes and calls check. While shown, update
 * eases the heart pop and reruns check when SurvivalController.lives changes; close clears
 * everything. check repositions heart and count by digit count through adjustTransform before
 * fitLongCount shrinks long counts, so the fit always sees the final positions.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.utils.Align;

public class Btn_SurvLivesWide extends SimpleButton {
    public boolean isTall;
    public int prev_lives = 0;
    public SpriteNode heart = null;
    public Node heart_text_cont = null;
    public SimpleLabel heart_text = null;
    
    public void prepare() {
        
        isTall = isTall;

        float size = Consts.BTN_M_SIZE;
        float w = size*2f;
        
        super.prepare("SurvLives", w, size, "gui_btnside", "gui_btnside_shadow", true);
        setMainLayers("gui_btnside_258x139_bg", "gui_btnside_258x139_color");
        setZPos(20f);

        // Init - heart
        heart = new SpriteNode(TexturesController.get("popups_survival_heart_ss"));
        heart.setWidth(size * 0.60f);
        heart.setHeight(heart.getWidth());
        // Only a starting spot; the check call at the end moves the heart through adjustTransform.
        heart.setX(size * 0f);

        // Init - text
        heart_text_cont = new Node();
        heart_text = new SimpleLabel(0xFF4444, 1.2f, Align.center, "Helvetica Bold", Integer.toString(SurvivalController.lives));
        heart_text_cont.setX(heart.getX() + 0.80f * heart.getWidth());
        
        heart_text.setY(Math.round(-size * 0.18f));
        heart_text.setName("txt");
        heart_text_cont.addChild(heart_text);
        
        addon.addChild(heart);
        addon.addChild(heart_text_cont);

        check();
    }

    private void fitLongCount() {
        if (heart_text == null) return;
        if (heart_text_cont == null || heart == null) return;
        
        float maxScale = 1f;
        if (prev_lives >= 10) maxScale = 0.85f;
        // Beyond two characters the scale is capped so half the label width fits the smaller free
        // gap; 0.85 is the cap for counts of 10 or more.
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
        // prev_lives starts at 0 and close sets it to -1, so the first check pops the heart
        // whenever lives is above that.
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
            adjustTransform();
            fitLongCount();
        }

        // Locks once lives reach the larger of 51 minus LIVES_FROM_ADS() and LIVES_FROM_ADS().
        locked = SurvivalController.lives >= Math.max(51-SurvivalController.LIVES_FROM_ADS(), SurvivalController.LIVES_FROM_ADS());
    }

    /**
     * Needs heart, heart_text and heart_text_cont set; callers test only heart_text, relying on
     * prepare setting and close clearing all three together. With size 100 the heart is 60 wide; a
     * single digit puts it at 8.5 and the count at 8.5 + 44.4 = 52.9, longer text gives 0 and
     * 52.8, so the number barely moves while the heart shifts.
     */
    public final void adjustTransform() {
        float size = Consts.BTN_M_SIZE;
        int len = heart_text.getText().length();
        if (len > 1) {
            heart.setWidth(size * 0.60f);
            heart.setHeight(heart.getWidth());
            heart.setX(size * 0f);
            heart_text_cont.setX(heart.getX() + 0.88f * heart.getWidth());
        }
        else {
            heart.setWidth(size * 0.60f);
            heart.setHeight(heart.getWidth());
            heart.setX(size * 0.085f);
            heart_text_cont.setX(heart.getX() + 0.74f * heart.getWidth());
        }
    }

    /**
     * The int parameters shadow the fields, hence this.width; the given window size is ignored and
     * the 2:1 frame is rebuilt from BTN_M_SIZE before imgM, imgS, heart and label offset are
     * resized and the layout and fit rerun.
     */
    @Override
    public void resize(int width, int height) {
        float size = Consts.BTN_M_SIZE;
        this.width = size*2f;
        this.height = size;
        if (imgM != null) {imgM.setWidth(this.width);imgM.setHeight(this.height);}
        if (imgS != null) {imgS.setWidth(this.width);imgS.setHeight(this.height);}
        
        if (heart != null) {
            heart.setWidth(size * 0.60f);
            heart.setHeight(heart.getWidth());
        }
        if (heart_text != null) {
            heart_text.setY(Math.round(-size * 0.18f));
        }

        if (heart_text != null) adjustTransform();
        // Called even without a label, since fitLongCount returns by itself when any node is
        // missing.
        fitLongCount();
    }
    
    @Override
    public void update() {
        if (heart != null) {
            // Scale and alpha ease toward 1, by 5% and 10% of the gap per frame.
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
