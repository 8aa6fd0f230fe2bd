// Stand-in for Google Mobile Ads' MediationAdRequest (pre-v20): the targeting that mediation
// passes to a custom event.
package com.google.android.gms.ads.mediation;

import android.location.Location;

import java.util.Date;
import java.util.Set;

public interface MediationAdRequest {
    Date getBirthday();
    int getGender();
    Location getLocation();
    boolean isDesignedForFamilies();
    Set<String> getKeywords();
}
