/*
 * Pauses the game and shows a notice that the final level has been reached. It has a localized
 * header and four localized lines, and it calls dropContinueBtn after the plate is set. The lines
 * are laid out top-down, each one textVSpace below the previous and rounded, starting
 * textTopVSpace below the plate's top half.
 */
package com.rendalor.taptaprunner;

public class PopUp_FinalLevelReached extends SimplePopUp {

    public final SimpleLabel
            txtA = new SimpleLabel(0x4E6AA2, Locals.textSizeF() * 1.0f, 1, "Helvetica Bold"),
            txtB = new SimpleLabel(0x4E6AA2, Locals.textSizeF() * 1.0f, 1, "Helvetica"),
            txtC = new SimpleLabel(0x4E6AA2, Locals.textSizeF() * 1.0f, 1, "Helvetica"),
            txtD = new SimpleLabel(0x4E6AA2, Locals.textSizeF() * 1.0f, 1, "Helvetica");

    @Override
    public void prepare(){
        super.prepare();

        pauseGame = true;

        // This setPlate call passes two extra arguments (1, 1) beyond the width and height.
        setPlate(Consts.SCENE_HEIGHT * 0.45f, Consts.SCENE_HEIGHT * 0.305f, 1, 1);
        setHeader(Locals.getText("DG_FINALLEVEL_header"));

        dropContinueBtn();

        txtA.setText(Locals.getText("DG_FINALLEVEL_messageA"));
        txtB.setText(Locals.getText("DG_FINALLEVEL_messageB"));
        txtC.setText(Locals.getText("DG_FINALLEVEL_messageC"));
        txtD.setText(Locals.getText("DG_FINALLEVEL_messageD"));

        // height * 0.5 is a double here, so Math.round returns a long. That long is then passed to
        // setY.
        txtA.setY(Math.round(height * 0.5 - textTopVSpace));
        txtB.setY(Math.round(txtA.getY() - textVSpace));
        txtC.setY(Math.round(txtB.getY() - textVSpace));
        txtD.setY(Math.round(txtC.getY() - textVSpace));

        content.addChild(txtA);
        content.addChild(txtB);
        content.addChild(txtC);
        content.addChild(txtD);

        // The text uses z 1020, the same layer the other popups use for their labels.
        txtA.setZPosition(1020f);
        txtB.setZPosition(1020f);
        txtC.setZPosition(1020f);
        txtD.setZPosition(1020f);
    }
}
