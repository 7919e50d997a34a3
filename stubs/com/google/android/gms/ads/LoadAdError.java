// Stand-in for Google Mobile Ads' LoadAdError (the SDK is not served here); answers a request
// that could not be served.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code) {
        super(code);
    }
}
