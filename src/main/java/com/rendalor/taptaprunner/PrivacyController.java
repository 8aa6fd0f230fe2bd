package com.rendalor.taptaprunner;

/**
 * Privacy consent. The platform sets instance to its own subclass.
 */
public class PrivacyController {

    public static PrivacyController instance;

    public boolean country_in_eu = false;
    public boolean identification_allowed = false;
    public boolean gdprAgreed = false;

    public void onAppLaunch() {
        // GAP(social)
    }

    public void onGameLoaded() {
        // GAP(social)
    }

    public void onBtnDontCollectYes() {
        // GAP(social)
    }

    public void onBtnDeleteMyData() {
        // GAP(social)
    }
}
