// Stand-in for Unity Ads' MetaData: the values set (e.g. gdpr.consent) are committed to the
// app's SharedPreferences "unityads-metadata"; no Unity Ads network reads them here.
package com.unity3d.ads.metadata;

import android.content.Context;
import android.content.SharedPreferences;

public class MetaData {
    private final SharedPreferences.Editor editor;

    public MetaData(Context context) {
        editor = context.getSharedPreferences("unityads-metadata", Context.MODE_PRIVATE).edit();
    }

    public void set(String key, Object value) {
        editor.putString(key, String.valueOf(value));
    }

    public void commit() {
        editor.apply();
    }
}
