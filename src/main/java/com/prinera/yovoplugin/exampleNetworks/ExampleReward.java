/*
 * Base for a rewarded-ad wrapper, which receives its client id through Create and reports to the
 * host listener it was built with.
 */
package com.prinera.yovoplugin.exampleNetworks;

public abstract class ExampleReward {
    protected IOnExampleAdUnit mi_onExampleAdUnit = null;

    public ExampleReward(IOnExampleAdUnit _listener) {
        mi_onExampleAdUnit = _listener;
    }

    protected abstract void OnAdFailedToLoad(int errorCode);
    public abstract void Load(String _adUnitId, int _index);
    public abstract void Show(int _index);
    public abstract void Create(String _adClientId);
}
