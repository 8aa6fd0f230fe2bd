package com.ixvotec.internalpush.cloudipc;

import android.content.SharedPreferences;

public final class SharePreferenceUtil {
    private SharePreferenceUtil() {
    }

    /**
     * Writes the edits to memory at once and to disk in the background.
     */
    public static void applyToEditor(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
