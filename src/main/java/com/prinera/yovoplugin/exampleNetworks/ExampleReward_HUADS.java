/*
 * Fits a HUADS rewarded unit to the ExampleReward contract. The constructor stores the ad unit id
 * and calls Create with an empty client id, and Load and Show post their work to the UI thread of
 * the DevInfo activity.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;

public class ExampleReward_HUADS extends ExampleReward
{

    private String m_adUnitId ="";
    public ExampleReward_HUADS(IOnExampleAdUnit _listener, String _adUnitId)
    {
        super(_listener);
        m_adUnitId = _adUnitId;
        Create("");
    }

    @Override
    protected void OnAdFailedToLoad(int errorCode )
    {
        // The error code is forwarded unchanged with its EAdUnitLoadFailed text; this class does
        // no network-specific conversion first.
        mi_onExampleAdUnit.OnFailedToLoad(errorCode, EAdUnitLoadFailed.GetString(errorCode));
    }

    @Override
    public void Load(String _adUnitId, int _index)
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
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
            }
        });
    }

    @Override
    public void Create(String _adClientId) {}

    private void Destroy() {
    }

}
