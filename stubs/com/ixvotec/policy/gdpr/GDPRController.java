// Stand-in for the GDPR consent SDK. The answers are kept in the SharedPreferences "gdpr".
// The dialog is a plain AlertDialog with Agree and Decline, shown until the player agrees once;
// agreeing also agrees to personalised ads ("ad stay informed"), which
// setGDPRAgreedAdStayInformed can withdraw. The stand-in knows no location, so every country
// counts as one where the GDPR is enforced.
package com.ixvotec.policy.gdpr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

public class GDPRController {
    public interface IAgreeListener {
        void onGDPRAgreed(boolean agreed);
    }

    public static void setDebug(boolean debug) {}

    public static boolean checkIsGDPREnforcedCountry(Context context) {
        return true;
    }

    public static boolean checkIfGDPRAgreedPolicyUpdates(Context context) {
        return prefs(context).getBoolean("policy_updates", false);
    }

    public static boolean checkIfGDPRAgreedAdStayInformed(Context context) {
        return prefs(context).getBoolean("ad_stay_informed", false);
    }

    public static void setGDPRAgreedAdStayInformed(Context context, boolean agreed) {
        prefs(context).edit().putBoolean("ad_stay_informed", agreed).apply();
    }

    public static void showGDPRDialog(Activity activity, IAgreeListener listener) {
        if (checkIfGDPRAgreedPolicyUpdates(activity)) {
            listener.onGDPRAgreed(true);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("We use your data to show ads and to improve the game. Do you agree to the privacy policy?")
                .setCancelable(false)
                .setPositiveButton("Agree", (dialog, which) -> {
                    prefs(activity).edit().putBoolean("policy_updates", true).putBoolean("ad_stay_informed", true).apply();
                    listener.onGDPRAgreed(true);
                })
                .setNegativeButton("Decline", (dialog, which) -> listener.onGDPRAgreed(false))
                .show();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("gdpr", Context.MODE_PRIVATE);
    }
}
