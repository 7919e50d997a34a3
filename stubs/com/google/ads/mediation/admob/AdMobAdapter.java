// Stand-in for Google Mobile Ads' AdMobAdapter (the SDK is not served here): only the class that
// names AdMob's extras bundle in an AdRequest.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
