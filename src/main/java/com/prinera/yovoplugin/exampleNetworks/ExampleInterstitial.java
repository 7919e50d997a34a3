/*
 * Base for an interstitial wrapper: subclasses load and show, and Create is an optional hook.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;

public abstract class ExampleInterstitial {
    protected IOnExampleAdUnit mi_onExampleAdUnit = null;

    public ExampleInterstitial(IOnExampleAdUnit _listener) {
        mi_onExampleAdUnit = _listener;
    }

    public abstract void Load(String _adUnitId, int _index);
    public abstract void Show(int _index);
    public void Create() {}

    /**
     * errorCode is an EAdUnitLoadFailed index: for example, 3 gives "No fill", and an unknown code
     * gives "Unknown error".
     */
    protected void OnAdFailedToLoad(int errorCode) {
        mi_onExampleAdUnit.OnFailedToLoad(errorCode, EAdUnitLoadFailed.GetString(errorCode));
    }
}
