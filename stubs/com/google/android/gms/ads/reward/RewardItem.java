// Stand-in for Google Mobile Ads' RewardItem (pre-v20): the reward of a watched video; the
// callers only receive it.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
