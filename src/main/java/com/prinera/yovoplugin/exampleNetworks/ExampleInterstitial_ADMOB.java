/*
 * Loads and shows an AdMob interstitial, keeping at most one ad in m_interstitial and reporting
 * each stage to the ExampleInterstitial listener. Load requests an ad on the UI thread and stores
 * it on success. Show attaches a full-screen callback and then displays the ad. The callbacks
 * clear the reference once the ad has been shown, dismissed or has failed to show, so the next
 * Load can fetch a fresh ad. Load errors go to OnAdFailedToLoad with the SDK's error code.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.prinera.yovoplugin.core.AdNetworkInit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EContentRating;

public class ExampleInterstitial_ADMOB extends ExampleInterstitial
{
    /**
     * Null whenever no ad is ready; both Load and Show branch on it.
     */
    private InterstitialAd m_interstitial = null;

    public ExampleInterstitial_ADMOB(IOnExampleAdUnit _listener)
    {
        super(_listener);
    }

    @Override
    public void Load(final String _adUnitId,int _index)
    {
        // This check runs on the calling thread before anything is posted. If an ad is already
        // loaded and not yet shown, Load does nothing and the listener gets no OnLoaded for this
        // call.
        if ( m_interstitial == null )
        {
            DevInfo._get()._activity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Bundle extras = new Bundle();

                    // Only adult-rated content adds the AdMob "npa" extra, with its value taken
                    // from AdNetworkInit. For any other rating the request carries an empty extras
                    // bundle.
                    if (DevInfo._get().me_contentRating == EContentRating._ADULT)
                        extras.putString("npa", AdNetworkInit._get().GetPersonalized());

                    InterstitialAd.load(DevInfo._get()._activity(), _adUnitId, new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build(),
                        new InterstitialAdLoadCallback()
                    {
                        @Override
                        public void onAdLoaded(InterstitialAd _interstitial)
                        {
                            m_interstitial = _interstitial;
                            mi_onExampleAdUnit.OnLoaded();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError _loadAdError)
                        {
                            // Clearing the reference keeps the next Load call from being skipped
                            // by the null check.
                            m_interstitial = null;
                            OnAdFailedToLoad(_loadAdError.getCode());
                        }
                    });
                }
            });
        }
    }

    @Override
    public void Show(int _index)
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // With no loaded ad, Show returns quietly and the listener gets no callback.
                if ( m_interstitial != null )
                {
                    // The callback is attached just before show so that every event of this
                    // display reaches the listener.
                    m_interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {

                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            mi_onExampleAdUnit.OnClicked();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            // Don't forget to set the ad reference to null so you
                            // don't show the ad a second time.
                            m_interstitial = null;
                            mi_onExampleAdUnit.OnClosed();
                            // Dismissal reports OnClosed and then OnDestroy, the same pair that is
                            // sent when the ad fails to show.
                            mi_onExampleAdUnit.OnDestroy();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            m_interstitial = null;
                            mi_onExampleAdUnit.OnClosed();
                            mi_onExampleAdUnit.OnDestroy();
                        }

                        @Override
                        public void onAdImpression() {
                            // Called when an impression is recorded for an ad.
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            // Don't forget to set the ad reference to null so you
                            // don't show the ad a second time.
                            m_interstitial = null;
                            // The reference is cleared as soon as the ad appears, so a Load made
                            // while the ad is still on screen starts a new request.
                            mi_onExampleAdUnit.OnShowing();

                        }
                    });
                    m_interstitial.show(DevInfo._get()._activity());
                }
            }
        });
    }
}
