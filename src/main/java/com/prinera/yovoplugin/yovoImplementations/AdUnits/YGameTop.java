package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import android.graphics.Bitmap;

import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;
import com.prinera.yovoplugin.enums.EAdUnitTypeMode;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;
import com.prinera.yovoplugin.yovoImplementations.view.YGameTopView;

import java.util.ArrayList;
import java.util.List;

/**
 * One game offer (ad type 4). The rule JSON given to Load is the offer itself ({I, T, C, R}).
 * All loaded offers, in load order, form the list that the game list shows.
 */
public class YGameTop extends YAdUnitType {

    private static final List<BlockInfo> ml_gameOffers = new ArrayList<>();
    private int m_indexInList = -1;

    /**
     * Stands between YGameTopView and the host's listener: answers GetBlockInfoGameTopAll with the
     * loaded offers and passes every other callback on.
     */
    private final IOnExampleAdUnit mi_gameTopListener = new IOnExampleAdUnit() {
        public void OnLoaded() { mi_onExampleAdUnit.OnLoaded(); }
        public void OnFailedToLoad(int _code, String _text) { mi_onExampleAdUnit.OnFailedToLoad(_code, _text); }
        public void OnShowing() { mi_onExampleAdUnit.OnShowing(); }
        public void OnClicked() { mi_onExampleAdUnit.OnClicked(); }
        public void OnClosed() { mi_onExampleAdUnit.OnClosed(); }
        public void OnDestroy() { mi_onExampleAdUnit.OnDestroy(); }
        public void OnRewarded() { mi_onExampleAdUnit.OnRewarded(); }
        public void OnCrossData(int _ruleID, String _yovoAdId) { mi_onExampleAdUnit.OnCrossData(_ruleID, _yovoAdId); }
        public void OnClickedGameList(String _yovoAdId) { mi_onExampleAdUnit.OnClickedGameList(_yovoAdId); }
        public List<BlockInfo> GetBlockInfoGameTopAll() { return ml_gameOffers; }
    };

    public YGameTop(EAdNetworkType _eAdNetworkType) {
        super(_eAdNetworkType, 4);
        // The view exists from construction on, so the host may call SetGravity before Show.
        // 1 is EGravity._BOTTON, the view's default.
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            public void run() { YGameTopView.Init(1); }
        });
    }

    @Override
    public void OnLoadAdUnitDone(String _result) {
        String _error = mc_blockInfo.ParseJsonGameTop(_result);
        if (!_error.isEmpty()) {
            mi_onExampleAdUnit.OnFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_CODE_INVALID_REQUEST), _error);
            return;
        }
        // A reload parses into the same block, which keeps its place in the list.
        if (!ml_gameOffers.contains(mc_blockInfo))
            ml_gameOffers.add(mc_blockInfo);
        m_indexInList = ml_gameOffers.indexOf(mc_blockInfo);
        Channels._get().LoadImage(this, EAdUnitTypeMode._ICON, mc_blockInfo.GetUrlIcon());
    }

    // Game offers are never fetched (ReLoad passes the rule JSON on), so this is not called.
    @Override
    public void OnLoadAdUnitError(String _result) {}

    @Override
    public void OnLoadImageDone(EAdUnitTypeMode _mode, Bitmap _result) {
        mc_blockInfo.SetBitmapIcon(_result);
        mi_onExampleAdUnit.OnLoaded();
    }

    // The offer still loads without its icon: YGameTopView then shows its fallback image and
    // refuses clicks (401).
    @Override
    public void OnLoadImageError(EAdUnitTypeMode _mode, String _result, int _errorNum) {
        mi_onExampleAdUnit.OnLoaded();
    }

    @Override
    public void Show(int _ruleID) {
        YGameTopView._get().Show(mi_gameTopListener, mc_blockInfo, m_indexInList);
    }

    @Override
    public void Hide() {
        YGameTopView._get().Hide();
    }
}
