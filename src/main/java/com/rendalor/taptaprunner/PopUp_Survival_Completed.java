package com.rendalor.taptaprunner;

/**
 * Shown when the last level of the survival world is reached: the final-level popup, its third line
 * giving the survival progress and its fourth left empty.
 */
public class PopUp_Survival_Completed extends PopUp_FinalLevelReached {

    @Override
    public void prepare(){
        super.prepare();

        txtC.setText(Locals.getText("P_levelProgressWorldS") + " 100%");
        txtD.setText("");
    }
}
