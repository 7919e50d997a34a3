// Stand-in for Google Mobile Ads' AdSize (the SDK is not served here): a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdSize {
    final int m_width;
    final int m_height;

    public AdSize(int width, int height) {
        m_width = width;
        m_height = height;
    }

    public int getHeight() {
        return m_height;
    }

    /**
     * The anchored adaptive banner for a width in dp: 50 dp high per 320 dp of width, at least
     * 50 dp and at most 90 dp or 15% of the screen height.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int max = Math.min(90, (int) (metrics.heightPixels / metrics.density * 0.15f));
        return new AdSize(width, Math.max(50, Math.min(max, width * 50 / 320)));
    }
}
