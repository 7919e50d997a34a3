package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;
import com.prinera.yovoplugin.enums.EAdUnitTypeMode;
import com.prinera.yovoplugin.yovoImplementations.view.IOnView;

/**
 * Base of the units that show one ad block (YBanner, YInterstitial, YReward): parses the block,
 * loads its icon and screen images (and the video when m_isVideo) and reports OnLoaded once all
 * are in. A failed step retries through the Task timer while tries are left, then reports
 * OnFailedToLoad.
 */
public abstract class YAdUnitMedia extends YAdUnitType implements IOnView {
    protected boolean m_isVideo = false;
    // Media answers still due for the current load
    private int m_loadWait = 0;

    public YAdUnitMedia(EAdNetworkType _eAdNetworkType, int _adUnitType){
        super(_eAdNetworkType, _adUnitType);
    }

    @Override
    public void OnLoadAdUnitDone(String _result) {
        if(!mc_blockInfo.ParseJson(me_adNetworkYovo, _result).isEmpty()) {
            LoadFailed(EAdUnitLoadFailed._ERROR_CODE_NO_FILL, mc_blockInfo.GetError());
            return;
        }
        if(me_adNetworkYovo == EAdNetworkType._CROSS_PROMOTION)
            OnCrossData();
        String _icon = mc_blockInfo.GetUrlIcon();
        String _screen = mc_blockInfo.GetUrlScreen();
        // Counted before any load starts, so no answer can find the count short.
        m_loadWait = (_icon.isEmpty() ? 0 : 1) + (_screen.isEmpty() ? 0 : 1) + (m_isVideo ? 1 : 0);
        if(m_loadWait == 0)
            Loaded();
        if(!_icon.isEmpty())
            Channels._get().LoadImage(this, EAdUnitTypeMode._ICON, _icon);
        if(!_screen.isEmpty())
            Channels._get().LoadImage(this, EAdUnitTypeMode._SCREEN, _screen);
        // The file is named by the block's hash, which YRewardView reads it back by.
        if(m_isVideo)
            Channels._get().LoadVideo(this, mc_blockInfo.GetUrlVideo(), mc_blockInfo.hashCode());
    }

    @Override
    public void OnLoadAdUnitError(String _result) {
        LoadFailed(EAdUnitLoadFailed._ERROR_CODE_NETWORK_ERROR, _result);
    }

    @Override
    public void OnLoadImageDone(EAdUnitTypeMode _mode, Bitmap _result) {
        if(_mode == EAdUnitTypeMode._ICON)
            mc_blockInfo.SetBitmapIcon(_result);
        else if(_mode == EAdUnitTypeMode._SCREEN)
            mc_blockInfo.SetBitmapScreen(_result);
        if(--m_loadWait == 0)
            Loaded();
    }

    @Override
    public void OnLoadImageError(EAdUnitTypeMode _mode, String _result, int _errorNum) {
        // The first failed media fails the load; the answers still due for it are then ignored.
        if(m_loadWait > 0) {
            m_loadWait = -1;
            LoadFailed(EAdUnitLoadFailed._ERROR_CODE_NETWORK_ERROR, _result);
        }
    }

    private void Loaded() {
        m_isLadtLoadFailed = false;
        mi_onExampleAdUnit.OnLoaded();
    }

    /**
     * Load set m_tryLoaderCount to 2 (fetch now, one retry after the Task timer) or, after a
     * failed load, 1 (one fetch after the timer); when none is left the load has failed.
     */
    private void LoadFailed(EAdUnitLoadFailed _code, String _text) {
        Channels._get().CrashWarn(getClass().getName(), "LoadFailed", "401", _text);
        if(--m_tryLoaderCount > 0) {
            CreateTimerWaitLoader();
        }
        else {
            m_isLadtLoadFailed = true;
            int _index = EAdUnitLoadFailed.GetIndex(_code);
            mi_onExampleAdUnit.OnFailedToLoad(_index, EAdUnitLoadFailed.GetString(_index));
        }
    }

    /** Reports showing and starts the full-screen view, whose statics SetParent filled. */
    protected void StartView(Class<? extends Activity> _view) {
        mi_onExampleAdUnit.OnShowing();
        Activity _activity = DevInfo._get()._activity();
        _activity.startActivity(new Intent(_activity, _view));
    }

    @Override
    public void Closed() {
        mi_onExampleAdUnit.OnClosed();
        mi_onExampleAdUnit.OnDestroy();
    }
}
