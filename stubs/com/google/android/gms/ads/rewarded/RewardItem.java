// Stand-in for Google Mobile Ads' RewardItem (the SDK is not served here): the plug-in only
// learns that a reward was earned, not its type or amount.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
