/*
 * Loading is inherited from YAdUnitMedia; showing hands the host listener and the parsed block to
 * the shared YBannerView.
 */
package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.yovoImplementations.view.YBannerView;

/**
 * Own banner (ad type 1), shown in the shared YBannerView.
 */
public class YBanner extends YAdUnitMedia {
    public YBanner(EAdNetworkType _eAdNetworkType){
        super(_eAdNetworkType, 1);
    }

    @Override
    public void Show(int _ruleID) {
        // Moved to the UI thread because it touches views. The rule id is not used.
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YBannerView._get().Show(mi_onExampleAdUnit, mc_blockInfo);
            }
        });
    }

    @Override
    public void Hide() {
        // Runs on the caller's thread, unlike Show.
        YBannerView._get().Hide();
    }
}
