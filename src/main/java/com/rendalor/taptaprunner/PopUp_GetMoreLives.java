/*
 * Offers the player extra lives for watching a video. It shows four localized lines, a heart badge
 * labeled "+" plus the number of lives granted, a big highlighted watch button marked with an "AD"
 * badge, and a medium later button that uses the shared close action. prepare computes the layout
 * top-down from the text lines, so the heart, the count label and the buttons all move with the
 * text. close and update pass through to both buttons before the superclass.
 */
package com.rendalor.taptaprunner;

public class PopUp_GetMoreLives extends SimplePopUp {

    public final SimpleLabel
            txtA = new SimpleLabel(0x4E6AA2, Locals.textSizeF() * 1.0f, 1, "Helvetica"),
            txtB = new SimpleLabel(0x4E6AA2, Locals.textSizeF() * 1.0f, 1, "Helvetica Bold"),
            txtC = new SimpleLabel(0x4E6AA2, Locals.textSizeF() * 1.0f, 1, "Helvetica"),
            txtD = new SimpleLabel(0x4E6AA2, Locals.textSizeF() * 1.0f, 1, "Helvetica");
    public final SimpleButton
            btnWatch = new SimpleButton(),
            btnLater = new SimpleButton();

    @Override
    public void prepare(){
        super.prepare();
        AudioController.playSound("dialogue_shown");

        setPlate(Consts.SCENE_HEIGHT * 0.45f, Consts.SCENE_HEIGHT * 0.575f);
        // Ratio that scales medium-button text metrics up to the big watch button.
        float med2Big = bigBtnSizeY / medBtnSizeY;
        setHeader(Locals.getText("DG_VIDEOLIVES_header"));

        txtA.setText(Locals.getText("DG_VIDEOLIVES_messageA"));
        txtB.setText(Locals.getText("DG_VIDEOLIVES_messageB"));
        txtC.setText(Locals.getText("DG_VIDEOLIVES_messageC"));
        txtD.setText(Locals.getText("DG_VIDEOLIVES_messageD"));

        // The watch button uses big sizes, with its caption size further scaled by 0.9 and its
        // caption y by 0.88. The later button keeps the medium metrics.
        btnWatch.prepare("SurvLivesWatchVideo", bigBtnSizeX, bigBtnSizeY,
                "popups_btn_watchvideo", "popups_btn_rate_shadow", med2Big * 0.7f, Locals.getText("DG_VIDEOLIVES_btnYes"), medBtnTSize * med2Big * 0.9f, medBtnTPosX * med2Big, medBtnTPosY * med2Big * 0.88f, 0xFFFFFF, "Helvetica", true);
        btnLater.prepare("AnyPopUpClose", medBtnSizeX, medBtnSizeY,
                "popups_btn_later", "popups_btn_continue_shadow", 0.7f, Locals.getText("DG_VIDEOLIVES_btnNo"), medBtnTSize, medBtnTPosX, medBtnTPosY, 0xFFFFFF, "Helvetica", true);

        txtA.setY(Math.round(height * 0.50f - textTopVSpace));
        txtB.setY(Math.round(txtA.getY() - textVSpace));
        txtC.setY(Math.round(txtB.getY() - textVSpace));
        txtD.setY(Math.round(txtC.getY() - textVSpace));

        SpriteNode hb = new SpriteNode(TexturesController.get("popups_survival_heart_b"));
        hb.setHeight(Consts.SCENE_HEIGHT * 0.159f);
        hb.setWidth(hb.getHeight());
        hb.setX(0);
        // The heart is centered horizontally, 1.75 button spacings below the third line. The count
        // label sits 2.05 spacings below that line, slightly lower than the heart's center.
        hb.setY(Math.round(txtC.getY() - textBottomBigButtonVSpace * 1.75f));

        SimpleLabel lbl = new SimpleLabel("", 0xFFFFFF, 2, "Helvetica");
        // The label reads "+" followed by the lives count from SurvivalController.LIVES_FROM_ADS.
        lbl.setText("+" + SurvivalController.LIVES_FROM_ADS());
        // Nudges the label left by 5% of the spacing.
        lbl.setX(-textBottomBigButtonVSpace * 0.05f);
        lbl.setY(Math.round(txtC.getY() - textBottomBigButtonVSpace * 2.05f));

        content.addChild(hb);
        content.addChild(lbl);

        // The watch button sits three spacings below the last line. The later button sits below it
        // by one big button height plus a third of a medium height.
        btnWatch.setY(Math.round(txtD.getY() - textBottomBigButtonVSpace * 3.00f));
        btnLater.setY(Math.round(btnWatch.getY() - bigBtnSizeY - medBtnSizeY * 0.33f));

        // Marks the watch button as important with rotation power 0.2 and no scaling, the same
        // setup the fail menu uses for important buttons.
        btnWatch.important = true;
        btnWatch.importantWithScale = false;
        btnWatch.importantRotationPower = 0.2f;

        btnWatch.atPopUp = true;
        btnLater.atPopUp = true;

        // The AD badge is attached to the watch button's main image, so it moves and scales with
        // that button.
        setAdCircle(btnWatch);

        content.addChild(txtA);
        content.addChild(txtB);
        content.addChild(txtC);
        content.addChild(txtD);

        content.addChild(btnLater);
        content.addChild(btnWatch);

        btnLater.setZPos(1002f);
        btnWatch.setZPos(1002f);
        btnLater.textLabel.setZPosition(1020f);
        btnWatch.textLabel.setZPosition(1020f);

        txtA.setZPosition(1020f);
        txtB.setZPosition(1020f);
        txtC.setZPosition(1020f);
        txtD.setZPosition(1020f);

        hb.setZPosition(1019f);
        // The heart and the count label sit just under the text's z 1020, with the label above the
        // heart.
        lbl.setZPosition(1019.5f);
    }
    @Override
    public void close(){
        btnWatch.close();
        btnLater.close();
        super.close();
    }

    /**
     * Builds a node named "AD" near the top-left corner of the given button, at -0.48 of the big
     * width and 0.44 of the big height, scaled to 0.9. It stacks shadow, background, icon and text
     * at z 1201 through 1204 above the node's own z of 1200. Positions use the big-button sizes
     * rather than the parent's own size.
     */
    private void setAdCircle(SimpleButton parent){
        Node c = new Node();
        c.setScale(0.9f);
        c.setName("AD");
        c.setX(-bigBtnSizeX * 0.48f);
        c.setY(bigBtnSizeY * 0.44f);

        SpriteNode bg = new SpriteNode();
        SpriteNode ic = new SpriteNode();
        SpriteNode sh = new SpriteNode();
        SimpleLabel tx = new SimpleLabel(0xFFFFFF, 0.55f, 1, "Helvetica Bold");

        bg.set("gui_btn_notifybuy_64_bg");
        bg.setColor(0x84DF1C);
        ic.set("gui_btn_notifybuy_64_color");
        ic.setColor(0x84DF1C);
        sh.set("gui_btn_notifyred_shadow");

        bg.setWidth(Consts.BTN_M_SIZE * 0.4233f);
        bg.setHeight(bg.getWidth());
        ic.setSize(bg.getWidth(), bg.getHeight());
        // The shadow is 8% larger than the badge, offset by half of GUI_SHADOW_SHIFT and drawn at
        // 10% alpha.
        sh.setWidth(bg.getWidth() * 1.08f);
        sh.setHeight(bg.getWidth() * 1.08f);

        tx.setText("AD");

        // Moves the text down by a fifth of the badge width.
        tx.setY(bg.getWidth() * -0.2f);

        sh.setX(Consts.GUI_SHADOW_SHIFT.x * 0.5f);
        sh.setY(Consts.GUI_SHADOW_SHIFT.y * 0.5f);
        sh.setAlpha(0.1f);

        c.addChild(sh);
        c.addChild(bg);
        c.addChild(ic);
        c.addChild(tx);

        parent.imgM.addChild(c);

        tx.setZPosition(1204f);
        ic.setZPosition(1203f);
        bg.setZPosition(1202f);
        sh.setZPosition(1201f);
        c.setZPosition(1200f);
    }
    @Override
    public void update(){
        // The buttons update before the popup itself each frame.
        btnWatch.update();
        btnLater.update();
        super.update();
    }

}
