// Stand-in for Google Mobile Ads' MediationExtrasReceiver (pre-v20): the adapters that take
// network extras (AdRequest.Builder.addNetworkExtrasBundle).
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
