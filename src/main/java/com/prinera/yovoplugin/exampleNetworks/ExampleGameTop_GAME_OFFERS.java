/*
 * Fits a YGameTop unit built for the _GAME_OFFERS network to the ExampleBanner contract. Loading
 * goes to that unit, gravity goes to the shared YGameTopView singleton, and Show and Hide are
 * posted to the UI thread of the DevInfo activity.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YGameTop;
import com.prinera.yovoplugin.yovoImplementations.view.YGameTopView;

public class ExampleGameTop_GAME_OFFERS extends ExampleBanner
{
    private YGameTop m_gameTop=null;

    public ExampleGameTop_GAME_OFFERS(IOnExampleAdUnit _listener, int _index)
    {
        super(_listener);
        m_gameTop = new YGameTop(EAdNetworkType._GAME_OFFERS);
        // The listener given to the base class is also registered directly on the YGameTop unit.
        m_gameTop.AddListener(_listener);
    }

    @Override
    public void Create(int _index)
    {
    }

    @Override
    protected void OnAdFailedToLoad(int errorCode )
    {
    }

    @Override
    public void SetGravity(int _gravity) {
        // Gravity is set on the YGameTopView singleton, so it applies to that shared view rather
        // than to this instance alone.
        YGameTopView._get().SetGravity(_gravity);
    }

    @Override
    public void Load(String _adUnitId, int _index)
    {
        m_gameTop.Load(_adUnitId, _index);
    }

    @Override
    public void Show(int _index)
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The index passed to Show is not forwarded; YGameTop.Show always gets 999.
                if(m_gameTop !=null)
                    m_gameTop.Show(999);
            }
        });
    }

    @Override
    public void Hide()
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(m_gameTop !=null)
                    m_gameTop.Hide();
            }
        });
    }

    @Override
    public void OnAdDestroy(){}

    @Override
    public void Destroy() {}
}
