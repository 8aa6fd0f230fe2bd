// Stand-in for Google Mobile Ads' AdRequest and its Builder (pre-v20): the targeting the callers
// set is accepted and not used, since no ad network is asked; the network extras are kept.
package com.google.android.gms.ads;

import android.location.Location;
import android.os.Bundle;

import java.util.Date;

public class AdRequest {
    private Bundle extras;

    public Bundle getNetworkExtrasBundle(Class<?> adapter) { return extras; }

    public static class Builder {
        private Bundle extras;

        public Builder addTestDevice(String deviceId) { return this; }
        public Builder addKeyword(String keyword) { return this; }
        public Builder setBirthday(Date birthday) { return this; }
        public Builder setGender(int gender) { return this; }
        public Builder setLocation(Location location) { return this; }
        public Builder setIsDesignedForFamilies(boolean designedForFamilies) { return this; }
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) { this.extras = extras; return this; }
        public AdRequest build() { AdRequest request = new AdRequest(); request.extras = extras; return request; }
    }
}
