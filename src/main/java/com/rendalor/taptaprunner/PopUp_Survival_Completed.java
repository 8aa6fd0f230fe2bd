package com.rendalor.taptaprunner;

/**
 * Shown when the last level of the survival world is reached: a paused popup with a header, three
 * lines of text and a continue button.
 */
public class PopUp_Survival_Completed extends SimplePopUp {

    public final SimpleLabel
            txtA = new SimpleLabel(0x4E6AA2, Locals.textSizeF() * 1.0f, 1, "Helvetica Bold"),
            txtB = new SimpleLabel(0x4E6AA2, Locals.textSizeF() * 1.0f, 1, "Helvetica"),
            txtC = new SimpleLabel(0x4E6AA2, Locals.textSizeF() * 1.0f, 1, "Helvetica Bold");

    @Override
    public void prepare(){
        super.prepare();

        pauseGame = true;

        setPlate(Consts.SCENE_HEIGHT * 0.45f, Consts.SCENE_HEIGHT * 0.305f, 1, 1);
        setHeader(Locals.getText("DG_FINALLEVEL_header"));

        dropContinueBtn();

        txtA.setText(Locals.getText("DG_FINALLEVEL_messageA"));
        txtB.setText(Locals.getText("DG_FINALLEVEL_messageB"));
        txtC.setText(Locals.getText("P_levelProgressWorldS") + " 100%");

        txtA.setY(Math.round(height * 0.5 - textTopVSpace));
        txtB.setY(Math.round(txtA.getY() - textVSpace));
        txtC.setY(Math.round(txtB.getY() - textVSpace * 1.5f));

        content.addChild(txtA);
        content.addChild(txtB);
        content.addChild(txtC);

        txtA.setZPosition(1020f);
        txtB.setZPosition(1020f);
        txtC.setZPosition(1020f);
    }
}
