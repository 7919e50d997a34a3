/*
 * Fits a HUADS interstitial to the ExampleInterstitial contract. The constructor calls Create as
 * soon as the base class is built, and both Load and Show post their work to the UI thread of the
 * activity held by DevInfo.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.core.DevInfo;

public class ExampleInterstitial_HUADS extends ExampleInterstitial
{

    public ExampleInterstitial_HUADS(IOnExampleAdUnit _listener)
    {
        super(_listener);
        Create();
    }

    @Override
    public void Load(final String _adUnitId, int _index)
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
