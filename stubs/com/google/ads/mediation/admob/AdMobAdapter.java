// Stand-in for Google Mobile Ads' AdMobAdapter: the adapter that AdMob's own network extras
// ("npa") are addressed to.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class AdMobAdapter implements MediationExtrasReceiver {
}
