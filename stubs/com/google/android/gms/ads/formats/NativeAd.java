// Stand-in for Google Mobile Ads' NativeAd (pre-v20): only its Image type, an ad's picture.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
