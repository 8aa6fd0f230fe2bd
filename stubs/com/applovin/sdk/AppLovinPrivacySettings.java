// Stand-in for AppLovin's privacy settings: the consent and do-not-sell flags are kept; no
// AppLovin network reads them here.
package com.applovin.sdk;

public class AppLovinPrivacySettings {
    private static boolean hasUserConsent;
    private static boolean doNotSell;

    public static void setHasUserConsent(boolean value) { hasUserConsent = value; }
    public static void setDoNotSell(boolean value) { doNotSell = value; }
}
