// Stand-in for Google Mobile Ads' AdError (the SDK is not served here).
package com.google.android.gms.ads;

public class AdError {
    private final int m_code;

    public AdError(int code) {
        m_code = code;
    }

    public int getCode() {
        return m_code;
    }
}
