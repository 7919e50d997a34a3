/*
 * Loads and shows an AdMob rewarded ad, keeping one ad in m_reward and reporting load, show,
 * click, close and reward events to the ExampleReward listener. Load records the ad unit id and,
 * on the UI thread, requests an ad only when none is held. Show attaches a full-screen callback
 * and displays the ad with a reward listener that sends OnRewarded. The reference is cleared on
 * load failure, on dismissal and on failure to show, and that is what lets a later Load fetch a
 * new ad.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.prinera.yovoplugin.core.AdNetworkInit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;
import com.prinera.yovoplugin.enums.EContentRating;

public class ExampleReward_ADMOB extends ExampleReward
{
    private RewardedAd m_reward = null;
    /**
     * Load writes this on the caller's thread and the posted runnable reads it. If Load is called
     * twice before the UI thread runs, the request uses the most recent id.
     */
    private String m_adUnitId ="";

    public ExampleReward_ADMOB(IOnExampleAdUnit _listener)
    {
        super(_listener);
    }

    @Override
        protected void OnAdFailedToLoad(int errorCode )
        {
            // The SDK code is passed through unchanged, together with its text from
            // EAdUnitLoadFailed.GetString.
            mi_onExampleAdUnit.OnFailedToLoad(errorCode, EAdUnitLoadFailed.GetString(errorCode));
        }

        @Override
        public void Load(String _adUnitId, int _index)
        {

            m_adUnitId = _adUnitId;
            DevInfo._get()._activity().runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    // This is checked on the UI thread. While an ad is held, whether it is loaded
                    // or still on screen, the call does nothing and sends no callback.
                    if (m_reward == null ) {
                        Bundle extras = new Bundle();
                        // Adult-rated content adds the "npa" extra with the value from
                        // AdNetworkInit; any other rating sends an empty extras bundle.
                        if (DevInfo._get().me_contentRating == EContentRating._ADULT)
                            extras.putString("npa", AdNetworkInit._get().GetPersonalized());

                        RewardedAd.load(DevInfo._get()._activity(), m_adUnitId,
                                new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build(), new RewardedAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(RewardedAd _reward)
                                    {
                                        m_reward = _reward;
                                        mi_onExampleAdUnit.OnLoaded();
                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError _loadAdError)
                                    {
                                        // Clearing the reference keeps the next Load from being
                                        // skipped.
                                        m_reward = null;
                                        OnAdFailedToLoad(_loadAdError.getCode());
                                    }
                                });
                    }
                }
            });
        }

        @Override
        public void Show(int _index)
        {
            DevInfo._get()._activity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Without a loaded ad, Show returns with no listener callback.
                    if ( m_reward != null )
                    {
                        m_reward.setFullScreenContentCallback(new FullScreenContentCallback()
                        {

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
                                m_reward = null;
                                mi_onExampleAdUnit.OnClosed();
                                // Dismissal and failure to show both report OnClosed followed by
                                // OnDestroy.
                                mi_onExampleAdUnit.OnDestroy();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                m_reward = null;
                                mi_onExampleAdUnit.OnClosed();
                                mi_onExampleAdUnit.OnDestroy();
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                            }

                            // Unlike dismissal, showing leaves m_reward set. A Load issued while
                            // the ad is on screen is therefore skipped until the ad is dismissed
                            // or fails to show.
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                mi_onExampleAdUnit.OnShowing();
                            }
                        });
                        // OnRewarded is sent only from this reward listener, not from any of the
                        // full-screen callbacks.
                        m_reward.show(DevInfo._get()._activity(),
                                new OnUserEarnedRewardListener() {
                                    @Override
                                    public void onUserEarnedReward(RewardItem _item)
                                    {
                                        mi_onExampleAdUnit.OnRewarded();
                                    }
                                });
                    }
                }
            });
        }


    @Override
    public void Create(String _adClientId) {}
}
