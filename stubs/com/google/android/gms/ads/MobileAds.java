// Stand-in for Google Mobile Ads' MobileAds (the SDK is not served here): the global request
// configuration that every request of this process carries.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static RequestConfiguration m_configuration = new RequestConfiguration.Builder().build();

    /** Nothing to start: the stand-in's ads answer without adapters or a network. */
    public static void initialize(Context context) {
    }

    public static RequestConfiguration getRequestConfiguration() {
        return m_configuration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        m_configuration = configuration;
    }
}
