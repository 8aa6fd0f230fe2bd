// Stand-in for the Batmobi ad SDK's ad types: a 320x480 interstitial and a 320x50 banner.
package com.mnt;

public enum MntAdType {
    INTERSTITIAL_320X480(1);

    public enum Banner {
        BANNER_320X50(2);

        private final int type;
        Banner(int type) { this.type = type; }
        public int getType() { return type; }
    }

    private final int type;
    MntAdType(int type) { this.type = type; }
    public int getType() { return type; }
}
