// Stand-in for the legacy Google AdMob SDK's MediationAdRequest (com.google.ads.mediation): the
// targeting handed to a legacy custom event. No caller reads it.
package com.google.ads.mediation;

public class MediationAdRequest {
}
