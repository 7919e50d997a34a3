// Stand-in for Google Mobile Ads' AdRequest (the SDK is not served here). The stand-in serves
// the same ad whatever the extras (e.g. "npa") say, so they are accepted and not kept.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
