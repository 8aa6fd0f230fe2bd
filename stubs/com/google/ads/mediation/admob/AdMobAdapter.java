// Stand-in for Google Mobile Ads' AdMobAdapter: the adapter that AdMob's own network extras
// ("npa") are addressed to.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
