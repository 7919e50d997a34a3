/*
 * Fits a FACEBOOK rewarded unit to the ExampleReward contract. It keeps the ad unit id given at
 * construction and relays video completion and load errors to the listener.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;

public class ExampleReward_FACEBOOK extends ExampleReward
{
    private String m_adUnitId ="";

    public ExampleReward_FACEBOOK(IOnExampleAdUnit _listener, String _adUnitId)
    {
        super(_listener);
        m_adUnitId = _adUnitId;
    }

    @Override
    protected void OnAdFailedToLoad(int errorCode )
    {
        // The network code is first translated with EAdUnitLoadFailed.ConvertionFB. That
        // translated code, not the original one, goes to the listener along with its matching
        // text.
        int error = EAdUnitLoadFailed.ConvertionFB(errorCode);
        mi_onExampleAdUnit.OnFailedToLoad(error, EAdUnitLoadFailed.GetString(error));
    }

    @Override
    public void Load(String _adUnitId, int _index)
    {
    }

    @Override
    public void Show(int _index)
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            }
        });
    }

    public void onRewardServerFailed() {}

    public void onRewardServerSuccess() {}

    /**
     * Completion of the video is the event that reports OnRewarded.
     */
    public void onRewardedVideoCompleted() {
        mi_onExampleAdUnit.OnRewarded();
    }
    @Override
    public void Create(String _adClientId) {}


}
