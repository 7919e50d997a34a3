/*
 * Base for ad unit types: it fetches a unit's rule data and receives load and image results
 * through IChannelLoader callbacks that subclasses implement. Load stores the rule JSON and id,
 * then loads at once or, if the previous load failed, defers through a timer task. ReLoad picks
 * the source by network type. Two networks fetch over HTTP GET through Channels, with this object
 * as the callback target. Cross promotion and game offers hand the stored JSON straight to
 * OnLoadAdUnitDone. AddListener must be called before OnCrossData, which dereferences the
 * listener.
 */
package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import android.graphics.Bitmap;

import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.channels.IChannelLoader;
import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.enums.EAdUnitTypeMode;
import com.prinera.yovoplugin.enums.EWwwCommand;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;

import java.util.Timer;

public abstract class YAdUnitType implements IChannelLoader {

    /**
     * Stays null until AddListener is called; OnCrossData fails with a null pointer without it.
     */
    protected IOnExampleAdUnit mi_onExampleAdUnit = null;
    protected BlockInfo mc_blockInfo = null;
    protected EAdNetworkType me_adNetworkYovo = null;
    private int m_adUnitType = -1;
    private String m_ruleJson = "";
    protected int m_ruleID = -1;
    /**
     * Load sets this to 1 when retrying after a failure and to 2 on a normal load.
     */
    protected int m_tryLoaderCount = 0;
    /**
     * When true, the next Load waits through the timer before loading instead of calling ReLoad
     * directly.
     */
    protected boolean m_isLadtLoadFailed = false;

    //Constructor
    private YAdUnitType(){};
    public YAdUnitType(EAdNetworkType _eAdNetworkType, int _adUnitType){
        this.me_adNetworkYovo = _eAdNetworkType;
        this.m_adUnitType = _adUnitType;
        // Each unit owns its own BlockInfo, which supplies the ad id used by OnCrossData.
        this.mc_blockInfo = new BlockInfo();
    }

    public void Load(String _json, int _ruleID){
        this.m_ruleJson = _json;
        this.m_ruleID = _ruleID;
        if(m_isLadtLoadFailed){
            this.m_tryLoaderCount = 1;
            // Defers the reload by Task.m_waiting milliseconds through a timer task instead of
            // loading now.
            CreateTimerWaitLoader();
        }
        else {
            this.m_tryLoaderCount = 2;
            ReLoad();
        }
    }

    //ReLoad
    protected void ReLoad(){
        switch (me_adNetworkYovo){
            case _YOVO_ADVERTISING:{
                // Passing this as the loader makes Channels report back through OnLoadAdUnitDone
                // or OnLoadAdUnitError.
                Channels._get().LoadAdUntData(this, 601, "https://ads.adnetwork.example/", m_ruleID, m_adUnitType, false, EWwwCommand._GET);
            }break;
            case _EXCHANGE:{
                Channels._get().LoadAdUntData(this, 601, "https://exch.adnetwork.example/", m_ruleID, m_adUnitType, false, EWwwCommand._GET);
            }break;
            case _CROSS_PROMOTION:
            case _GAME_OFFERS:{
                // No network fetch: the rule JSON given to Load is the result, delivered
                // synchronously on the caller's thread.
                OnLoadAdUnitDone(m_ruleJson);
            }break;
            // Other network types trigger no load and no callback.
            default:
                break;
        }
    }

    public void AddListener(IOnExampleAdUnit _listener){
        this.mi_onExampleAdUnit = _listener;
    }

    //OnCrossData
    public void OnCrossData() {
        mi_onExampleAdUnit.OnCrossData(m_ruleID, mc_blockInfo.GetYovoAdId());
    }
    protected void CreateTimerWaitLoader() {
        Task _task = new Task(this);
        // Each call creates its own Timer, which runs the task once after the delay.
        Timer _timer = new Timer();
        _timer.schedule(_task, Task.m_waiting);
    }
    public abstract void Show(int _ruleID);
    public void Hide(){};
    @Override
    public abstract void OnLoadAdUnitDone(String _result);
    @Override
    public abstract void OnLoadAdUnitError(String _result);
    @Override
    public abstract void OnLoadImageDone(EAdUnitTypeMode _mode, Bitmap _result);
    @Override
    public abstract void OnLoadImageError(EAdUnitTypeMode _mode, String _result, int _errorNum);
}
