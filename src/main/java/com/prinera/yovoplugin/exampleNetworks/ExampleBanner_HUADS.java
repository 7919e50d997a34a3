/*
 * Drives a banner ad unit for the HUADS network through the ExampleBanner contract. The caller
 * builds it with a listener and an index, then calls SetGravity, Load, Show, Hide and Destroy,
 * each of which posts its work to the UI thread of the activity held by DevInfo. Load failures
 * come back through OnAdFailedToLoad and destruction through OnAdDestroy, and both are relayed to
 * that listener.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;
import com.prinera.yovoplugin.enums.EGravity;

public class ExampleBanner_HUADS extends ExampleBanner
{

    private FrameLayout.LayoutParams m_bannerViewLayoutParams = null;
    int m_index = 0;

    /**
     * Create runs from the constructor with the same index, so the unit is set up as soon as it
     * exists.
     */
    public ExampleBanner_HUADS(IOnExampleAdUnit _listener, int _index)
    {
        super(_listener);
        Create(_index);
    }

    @Override
    public void Create(int _index)
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    protected void OnAdFailedToLoad(int errorCode )
    {
        // The network's code is passed on unchanged, together with its text from
        // EAdUnitLoadFailed.GetString, so the listener gets both the number and a readable reason.
        mi_onExampleAdUnit.OnFailedToLoad(errorCode, EAdUnitLoadFailed.GetString(errorCode));
    }

    /**
     * Converts the plugin's integer position to Android Gravity flags by way of its EGravity name.
     * For example, the _TOP_RIGHT value gives Gravity.TOP | Gravity.RIGHT, and _BOTTON gives
     * Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL.
     */
    private int GetConvertionGravity(int _gravity) {
        // This is the fallback when the name matches none of the six cases, so any other position
        // ends up as plain bottom gravity.
        int gravity = Gravity.BOTTOM;
        switch (EGravity.GetName(_gravity)){
            case _TOP_LEFT:
                gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case _TOP:
                gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case _TOP_RIGHT:
                gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case _BOTTON_LEFT:
                gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case _BOTTON:
                gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case _BOTTON_RIGHT:
                gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
        }
        return gravity;
    }

    @Override
    public void SetGravity(int _gravity) {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void Load(String _adUnitId, int _index)
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void Show(int _index)
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void Hide()
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
    @Override
    public void OnAdDestroy(){
        mi_onExampleAdUnit.OnDestroy();
    }

    @Override
    public void Destroy()
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            }
        });
    }
}
