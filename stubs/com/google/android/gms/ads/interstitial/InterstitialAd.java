// Stand-in for Google Mobile Ads' InterstitialAd (the SDK is not served here): loaded for any ad
// unit id, shown as an overlay over the activity (see AdServing).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.internal.AdServing;

public class InterstitialAd extends AdServing {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        InterstitialAd ad = new InterstitialAd();
        Answer(adUnitId, () -> callback.onAdLoaded(ad), callback::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        Present(activity);
    }
}
