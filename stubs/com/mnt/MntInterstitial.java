// Stand-in for the Batmobi ad SDK's MntInterstitial: a loaded interstitial. show() opens and
// closes it at once (on the main thread, as the SDK would); it is then used up.
package com.mnt;

import android.os.Handler;
import android.os.Looper;

public class MntInterstitial {
    private final IAdListener listener;
    private boolean loaded = true;

    MntInterstitial(IAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShowed();
            listener.onAdClosed();
        });
    }

    public void onDestory() {
        loaded = false;
    }
}
