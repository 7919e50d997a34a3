// Stand-in for Google Mobile Ads' AdView (the SDK is not served here): a banner view of its
// AdSize whose load answers on the main looper; a click on a loaded banner reaches its AdListener.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.internal.AdServing;

public class AdView extends FrameLayout {
    private AdSize m_adSize = null;
    private String m_adUnitId = "";
    private AdListener m_listener = null;
    private boolean m_isLoaded = false;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (m_isLoaded)
                m_listener.onAdClicked();
        });
    }

    public void setAdSize(AdSize adSize) {
        m_adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        m_adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        m_listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdServing.Answer(m_adUnitId, () -> {
            m_isLoaded = true;
            m_listener.onAdLoaded();
        }, error -> m_listener.onAdFailedToLoad(error));
    }

    /** Refresh is not simulated, so pausing and resuming have nothing to stop or restart. */
    public void pause() {}

    public void resume() {}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (m_adSize.m_width * density), (int) (m_adSize.m_height * density));
    }
}
