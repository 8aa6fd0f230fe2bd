// Stand-in for AppLovin's privacy settings: the consent and do-not-sell flags are accepted; no
// AppLovin network reads them here.
package com.applovin.sdk;

public class AppLovinPrivacySettings {
    public static void setHasUserConsent(boolean value) {}
    public static void setDoNotSell(boolean value) {}
}
