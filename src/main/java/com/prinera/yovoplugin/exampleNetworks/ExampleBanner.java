/*
 * Base for a banner wrapper, which reports back through the host listener it is given. Subclasses
 * supply every step, from creation through placement and loading to destruction.
 */
package com.prinera.yovoplugin.exampleNetworks;

public abstract class ExampleBanner {
    protected IOnExampleAdUnit mi_onExampleAdUnit = null;

    public ExampleBanner(IOnExampleAdUnit _listener) {
        mi_onExampleAdUnit = _listener;
    }

    public abstract void Create(int _gravity);
    protected abstract void OnAdFailedToLoad(int errorCode);
    public abstract void SetGravity(int _gravity);
    public abstract void Load(String _adUnitId, int _index);
    public abstract void Show(int _index);
    public abstract void Hide();
    public abstract void Destroy();
    public abstract void OnAdDestroy();
}
