/*
 * Builds a popup that asks the player to confirm switching on a debug mode, with five stacked text
 * lines above a yes/no button pair. prepare lays everything out top-down from the plate height,
 * and each line is placed relative to the one above it, so moving one line shifts every line
 * below. The yes button carries its own action id, while the no button uses the shared
 * "AnyPopUpClose" id. close and update pass through to both buttons first and then to the
 * superclass.
 */
package com.rendalor.taptaprunner;

public class PopUp_DebugModeConfirmation extends SimplePopUp {

    public final SimpleLabel
        txtA = new SimpleLabel(0x4E6AA2, 0.9f, 1, "Helvetica Bold"),
        txtB = new SimpleLabel(0x4E6AA2, 0.9f, 1, "Helvetica"),
        txtC = new SimpleLabel(0x4E6AA2, 0.9f, 1, "Helvetica"),
        txtD = new SimpleLabel(0x4E6AA2, 0.9f, 1, "Helvetica"),
        txtE = new SimpleLabel(0x4E6AA2, 0.9f, 1, "Helvetica Bold");
    public final SimpleButton
        btnYes = new SimpleButton(),
        btnNo = new SimpleButton();

    @Override
    public void prepare(){
        super.prepare();

        setPlate(Consts.SCENE_HEIGHT * 0.62f, Consts.SCENE_HEIGHT * 0.52f);
        setHeader("УВАГА");

        txtA.setText("ВІДЛАГОДЖУВАЛЬНИЙ РЕЖИМ");
        txtB.setText("Звичайним гравцям заборонено");
        txtC.setText("користуватися цим режимом.");
        txtD.setText("Це порушує угоду користувача.");
        txtE.setText("Увімкнути режим?");

        // The first line sits textTopVSpace below the plate's top half (height * 0.5). Each later
        // line steps down one textVSpace and is rounded to a whole unit, so the block keeps even
        // spacing.
        txtA.setY(Math.round(height * 0.50f - textTopVSpace));
        txtB.setY(Math.round(txtA.getY() - textVSpace));
        txtC.setY(Math.round(txtB.getY() - textVSpace));
        txtD.setY(Math.round(txtC.getY() - textVSpace));
        txtE.setY(Math.round(txtD.getY() - textVSpace));

        btnYes.prepare("DebugModeConfirmation_Yes", medBtnSizeX, medBtnSizeY,
                "popups_btn_continue", "popups_btn_continue_shadow", 1, "ТАК", medBtnTSize, medBtnTPosX, medBtnTPosY, 0xFFFFFF, "Helvetica", true);
        btnNo.prepare("AnyPopUpClose", medBtnSizeX, medBtnSizeY,
                "popups_btn_never", "popups_btn_continue_shadow", 1, "НІ", medBtnTSize, medBtnTPosX, medBtnTPosY, 0xFFFFFF, "Helvetica", true);
        // The buttons sit symmetrically about the center at ±0.58 of a medium button width, which
        // puts their centers 1.16 widths apart.
        btnYes.setX(-medBtnSizeX * 0.58f);
        btnNo.setX(medBtnSizeX * 0.58f);
        // Both buttons share one row, placed textBottomBigButtonVSpace below the last text line.
        btnYes.setY(txtE.getY() - textBottomBigButtonVSpace);
        btnNo.setY(btnYes.getY());

        btnYes.atPopUp = true;
        btnNo.atPopUp = true;

        content.addChild(txtA);
        content.addChild(txtB);
        content.addChild(txtC);
        content.addChild(txtD);
        content.addChild(txtE);

        content.addChild(btnYes);
        content.addChild(btnNo);

        txtA.setZPosition(1020f);
        txtB.setZPosition(1020f);
        txtC.setZPosition(1020f);
        txtD.setZPosition(1020f);
        txtE.setZPosition(1020f);

        // The button plates sit at z 1002 under the 1020 text. Their captions are raised to 1020
        // separately, so they stay level with the other labels.
        btnYes.setZPos(1002f);
        btnNo.setZPos(1002f);
        btnYes.textLabel.setZPosition(1020f);
        btnNo.textLabel.setZPosition(1020f);
    }
    @Override
    public void close(){
        btnYes.close();
        btnNo.close();
        super.close();
    }

    @Override
    public void update(){
        // Each frame, the buttons update before the popup itself.
        btnYes.update();
        btnNo.update();
        super.update();
    }
}
