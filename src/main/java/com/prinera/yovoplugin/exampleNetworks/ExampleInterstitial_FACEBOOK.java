/*
 * Fits a FACEBOOK interstitial to the ExampleInterstitial contract. The constructor calls Create
 * right after the base class is built, and Show posts its work to the UI thread of the DevInfo
 * activity.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.core.DevInfo;

public class ExampleInterstitial_FACEBOOK extends ExampleInterstitial
{
    public ExampleInterstitial_FACEBOOK(IOnExampleAdUnit _listener)
    {
        super(_listener);
        Create();
    }

    @Override
    public void Load(final String _adUnitId,int _index)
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

    @Override
    public void Create() {}

}
