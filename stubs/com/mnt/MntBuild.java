// Stand-in for the Batmobi ad SDK's MntBuild: one ad request (placement, ad type, listener).
package com.mnt;

import android.content.Context;

public class MntBuild {
    final Context context;
    final int adType;
    final IAdListener listener;

    private MntBuild(Context context, int adType, IAdListener listener) {
        this.context = context;
        this.adType = adType;
        this.listener = listener;
    }

    public static class Builder {
        private final MntBuild build;

        public Builder(Context context, String placementId, int adType, IAdListener listener) {
            build = new MntBuild(context, adType, listener);
        }

        public MntBuild build() {
            return build;
        }
    }
}
