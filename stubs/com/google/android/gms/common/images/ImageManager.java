// Stand-in for Google Play services' ImageManager: it loads no pictures (players have no avatar
// here), so every request reports "not loaded" on the main thread.
package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class ImageManager {
    public static ImageManager create(Context context) {
        return new ImageManager();
    }

    public void loadImage(OnImageLoadedListener listener, Uri uri) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onImageLoaded(uri, null, false));
    }

    public interface OnImageLoadedListener {
        void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable);
    }
}
