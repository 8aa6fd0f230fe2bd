/*
 * Builds a pop-up that asks whether to turn on notifications, with three centered lines of
 * localized text, a large Yes button and a medium No button. prepare sizes the plate, sets the
 * texts, and stacks them from the top down, with each element placed relative to the one above it.
 * It then adds everything to the content and sets Z positions so the labels sit above the buttons.
 * close and update pass on to both buttons before the base pop-up.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.utils.Align;

public class PopUp_NotificationsFB extends SimplePopUp
{
    public final SimpleLabel txtA = new SimpleLabel( 0x4E6AA2, Locals.textSizeF()*1.f, Align.center, "Helvetica" );
    public final SimpleLabel txtB = new SimpleLabel( 0x4E6AA2, Locals.textSizeF()*1.f, Align.center, "Helvetica" );
    public final SimpleLabel txtC = new SimpleLabel( 0x4E6AA2, Locals.textSizeF()*1.f, Align.center, "Helvetica" );

    public final SimpleButton btnYes = new SimpleButton();
    public final SimpleButton btnNo = new SimpleButton();

    @Override
    public void prepare()
    {
        super.prepare();

        // Plate width and height are fractions of the scene height, so the pop-up scales with the
        // screen.
        setPlate( Consts.SCENE_HEIGHT * 0.45f, Consts.SCENE_HEIGHT * 0.384f );

        setHeader(Locals.getText("DG_NOTIFICATIONS_header"));

        // Scales the Yes button's art, text size and text offset from values tuned for medium
        // buttons. For example, a big height of 1.5 times the medium height gives a text scale of
        // 1.5 × 0.475 ≈ 0.71.
        float allScale = bigBtnSizeY / medBtnSizeY;

        btnYes.prepare( "FBNotification_Yes", bigBtnSizeX, bigBtnSizeY, "popups_btn_notifications", "popups_btn_rate_shadow", allScale*1.f, Locals.getText("DG_NOTIFICATIONS_btnYes"), allScale*0.475f, 0, allScale*medBtnTPosY, 0xFFFFFF, "Helvetica", true );
        btnNo.prepare( "AnyPopUpClose", medBtnSizeX, medBtnSizeY, "popups_btn_never", "popups_btn_continue_shadow", 1.f, Locals.getText("DG_NOTIFICATIONS_btnNo"), 0.475f, 0, medBtnTPosY, 0xFFFFFF, "Helvetica", true );

        txtA.setText(Locals.getText("DG_NOTIFICATIONS_messageA"));
        txtB.setText(Locals.getText("DG_NOTIFICATIONS_messageB"));
        txtC.setText(Locals.getText("DG_NOTIFICATIONS_messageC"));

        // The first line sits textTopVSpace below the middle of the pop-up's height, and each
        // later line sits textVSpace lower. Values are rounded to whole pixels.
        txtA.setY( Math.round(height * 0.5 - textTopVSpace) );
        txtB.setY( Math.round(txtA.getY() - textVSpace) );

        txtC.setY( Math.round(txtB.getY() - textVSpace) );

        btnYes.setY( txtC.getY() - textBottomBigButtonVSpace );

        // Leaves a gap of one third of a medium button's height between Yes and No.
        btnNo.setY( btnYes.getY() - bigBtnSizeY - medBtnSizeY*0.33f );

        btnYes.atPopUp = true;
        btnNo.atPopUp = true;

        btnYes.important = true;
        btnYes.importantWithScale = false;
        btnYes.importantRotationPower = 0.2f;

        content.addChild( txtA );
        content.addChild( txtB );
        content.addChild( txtC );

        content.addChild( btnNo );
        content.addChild( btnYes );

        // Text labels get Z 1020, which is above the buttons' 1002.
        btnNo.setZPos( 1002.f );
        btnYes.setZPos( 1002.f );

        btnNo.textLabel.setZPosition( 1020.f );
        btnYes.textLabel.setZPosition( 1020.f );

        txtA.setZPosition( 1020.f );
        txtB.setZPosition( 1020.f );
        txtC.setZPosition( 1020.f );
    }

    @Override
    public void close() {
        // Closes the buttons before the base pop-up closes.
        btnYes.close();
        btnNo.close();
        super.close();
    }

    @Override
    public void update()
    {
        // Updates the buttons each frame before the base pop-up's update.
        btnYes.update();
        btnNo.update();
        super.update();
    }
}
