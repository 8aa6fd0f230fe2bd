package com.rendalor.taptaprunner;

/**
 * Privacy consent. The platform replaces instance with its own subclass. The desktop base has no consent
 * dialog and sends no data.
 */
public class PrivacyController {

    public static PrivacyController instance = new PrivacyController();

    public boolean country_in_eu = false;
    public boolean identification_allowed = false;
    public boolean gdprAgreed = false;

    public void onAppLaunch() {
    }

    public void onGameLoaded() {
    }

    // "OptionsPrivacyCollect".
    public void onBtnDontCollectYes() {
        identification_allowed = false;
    }

    // "OptionsPrivacyClear": nothing is kept outside the device.
    public void onBtnDeleteMyData() {
    }
}
