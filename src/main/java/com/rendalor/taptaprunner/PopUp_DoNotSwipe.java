/*
 * Pauses the game and warns the player that a swipe was detected, showing an illustration with a
 * hand that loops across it. A red line inside a crop node is revealed only up to the hand's
 * current x, because the mask width is resized each step. A stop sign fades in while the hand is
 * right of center. prepare sizes and places every sprite, then runs one animation step so the
 * first frame is consistent. update advances the animation only once the plate's scale passes
 * 0.99, so nothing moves while the plate is still growing in.
 */
package com.rendalor.taptaprunner;

public class PopUp_DoNotSwipe extends SimplePopUp{

    public final CropNode cropB = new CropNode();
    public final SpriteNode
            imgB = new SpriteNode();
    public final SimpleLabel
            textB = new SimpleLabel(0xF9471D, Locals.textSizeF() * 0.825f, 1, "Helvetica Bold");

    public final SpriteNode
            handB = new SpriteNode();
    public final SpriteNode
            redStop = new SpriteNode();
    public final SpriteNode
            badLine = new SpriteNode();

    public final SpriteNode
            badLineMask = new SpriteNode();
    /**
     * Horizontal limit of the hand's travel. 0.386 of the scene height is the illustration width,
     * so the hand moves between -handDX and +handDX, 32% of that width on either side of the
     * center.
     */
    public float handDX = Consts.SCENE_HEIGHT * 0.386f * 0.320f;

    public int counterB = 0;

    @Override
    public void prepare(){
        super.prepare();
        AudioController.playSound("dialogue_shown");
        pauseGame = true;

        setPlate(Consts.SCENE_HEIGHT * 0.5f, Consts.SCENE_HEIGHT * 0.330f);
        setHeader(Locals.getText("DG_SWIPEDETECTED_header"), 0xF3543A);

        dropContinueBtn();

        textB.setText(Locals.getText("DG_HOWTOPLAY_messageB"));

        imgB.set("popups_help_bad");
        handB.set("popups_help_hand");
        redStop.set("popups_help_stop");
        badLine.set("popups_help_bad_line");
        badLineMask.set("popups_plate_main");

        imgB.setWidth(Consts.SCENE_HEIGHT * 0.386f);
        // Height follows the texture region's aspect ratio. For example, a 200x100 region at width
        // 386 gives height 193.
        imgB.setHeight(imgB.getWidth() * imgB.getTexture().getRegionHeight() / imgB.getTexture().getRegionWidth());
        imgB.setAnchor(0.5f, 1);

        handB.setWidth(Consts.SCENE_HEIGHT * 0.100f);
        handB.setHeight(handB.getWidth());
        redStop.setWidth(handB.getWidth());
        redStop.setHeight(handB.getWidth());

        badLine.setWidth(imgB.getWidth() * 0.645951f);
        badLine.setHeight(badLine.getWidth() * badLine.getTexture().getRegionHeight() / badLine.getTexture().getRegionWidth());

        badLineMask.setWidth(badLine.getWidth());
        badLineMask.setHeight(badLine.getHeight());
        // The mask is anchored at its left edge and centered vertically, so widening it in
        // updateAnim reveals the line rightward from the illustration's left edge.
        badLineMask.setAnchor(0, 0.5f);

        // The hand is anchored near its image's top-left corner instead of its center, so its x
        // and y track that point.
        handB.setAnchor(0.0845f, 1f - 0.0845f);

        imgB.setY(Math.round(height * 0.50f - textTopVSpace));
        textB.setY(Math.round(imgB.getY() + Consts.SCENE_HEIGHT * 0.005f));
        redStop.setX(imgB.getX());
        redStop.setY(imgB.getY() - imgB.getHeight() * 0.5f);
        // The hand starts at the right limit, so the first cycle of updateAnim begins with a
        // fade-out.
        handB.setX(handDX);
        handB.setY(redStop.getY());
        badLine.setX(redStop.getX());
        badLine.setY(redStop.getY());

        // The mask starts at the illustration's left edge, half its width left of center.
        badLineMask.setX(-imgB.getWidth() * 0.5f);
        badLineMask.setY(badLine.getY());

        content.addChild(imgB);
        content.addChild(textB);
        content.addChild(cropB);
        // The mask is assigned to the crop node, not added as a child, so it only limits what
        // badLine shows.
        cropB.maskNode = badLineMask;
        cropB.addChild(badLine);
        content.addChild(handB);
        content.addChild(redStop);

        imgB.setZPosition(1001f);
        textB.setZPosition(1001f);
        cropB.setZPosition(1002f);
        badLine.setZPosition(1003f);
        handB.setZPosition(1004f);
        redStop.setZPosition(1004f);

        updateAnim();
    }

    @Override
    public void close(){
        // The crop node's children and mask are detached and the node is disposed before the
        // shared popup teardown runs.
        cropB.removeAllChildren();
        cropB.maskNode = null;
        cropB.dispose();

        super.close();
    }

    @Override
    public void update(){
        // Does nothing while no plate exists.
        if(plate == null) return;

        if(plate.getScaleX() > 0.99f)
            updateAnim();

        super.update();
    }

    public final void updateAnim(){
        // The hand fades in, slides right, then fades out and restarts from the left
        if(handB.getX() < handDX){
            if(handB.getAlpha() < 1){
                // Eases alpha toward 1 with a = (1 + 4a) / 5, for example 0 → 0.2 → 0.36 → 0.488,
                // and snaps it to 1 once it passes 0.99.
                handB.setAlpha((1 + handB.getAlpha() * 4) * 0.2f);
                if(handB.getAlpha() > 0.99f)
                    handB.setAlpha(1);
            }else{
                // Only at full alpha does the hand move, by 4% of handDX per step. The sweep from
                // -handDX to handDX therefore takes 50 steps.
                handB.setX(handB.getX() + handDX * 0.04f);
            }
        }else{
            // At or past the limit, the hand loses 20% of its alpha per step. Below 0.01 it is
            // hidden and jumps back to -handDX.
            handB.setAlpha(handB.getAlpha() * 0.8f);
            if(handB.getAlpha() < 0.01f){
                handB.setAlpha(0f);
                handB.setX(-handDX);
            }
        }

        // Uses the same easing, aiming at 1 while the hand is right of center and at 0 otherwise.
        // For example, after the reset the sign goes 1 → 0.8 → 0.64.
        redStop.setAlpha((redStop.getAlpha() * 4 + (handB.getX() > 0 ? 1 : 0)) * 0.2f);

        // The mask width is the hand's distance from the illustration's left edge, so the red line
        // shows exactly up to the hand.
        badLineMask.setWidth(handB.getX() - badLineMask.getX());
    }
}
