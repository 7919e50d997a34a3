// Stand-in for the Google Mobile Ads SDK's ad serving and full-screen presentation (the SDK is
// not served here): loads answer on the main looper; a full-screen ad is a view laid over the
// activity's content, a tap on it is a click and its close button (child 0) dismisses it.
package com.google.android.gms.ads.internal;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import java.util.function.Consumer;

public abstract class AdServing {
    private FullScreenContentCallback m_callback = null;

    /** Any ad unit id is served; an empty one is an invalid request. */
    public static void Answer(String adUnitId, Runnable loaded, Consumer<LoadAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.isEmpty())
                failed.accept(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST));
            else
                loaded.run();
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        m_callback = callback;
    }

    protected void Present(Activity activity) {
        FrameLayout ad = new FrameLayout(activity);
        ad.setBackgroundColor(Color.BLACK);
        ad.setOnClickListener(v -> m_callback.onAdClicked());
        TextView close = new TextView(activity);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(v -> {
            ((ViewGroup) ad.getParent()).removeView(ad);
            m_callback.onAdDismissedFullScreenContent();
        });
        ad.addView(close, new FrameLayout.LayoutParams(96, 96, Gravity.TOP | Gravity.END));
        activity.addContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        m_callback.onAdShowedFullScreenContent();
    }
}
