// Stand-in for Unity Ads' MetaData: the values set (e.g. gdpr.consent) are accepted; no Unity Ads
// network reads them here.
package com.unity3d.ads.metadata;

import android.content.Context;

public class MetaData {
    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
    }

    public void commit() {
    }
}
