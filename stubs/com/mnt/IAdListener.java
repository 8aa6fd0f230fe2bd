// Stand-in for the Batmobi ad SDK's IAdListener: what a load and a shown ad report.
package com.mnt;

public interface IAdListener {
    void onAdLoadFinish(Object ad);
    void onAdError(AdError error);
    void onAdShowed();
    void onAdClicked();
    void onAdClosed();
}
