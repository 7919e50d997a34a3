package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.yovoImplementations.view.YInterstitialView;

/**
 * Own interstitial (ad type 2), shown in YInterstitialView.
 */
public class YInterstitial extends YAdUnitMedia {
    // Seconds before the close button shows
    public static int m_timeToClose = 5;

    public YInterstitial(EAdNetworkType _eAdNetworkType){
        super(_eAdNetworkType, 2);
    }

    @Override
    public void Show(int _ruleID) {
        YInterstitialView.SetParent(this, mi_onExampleAdUnit, mc_blockInfo, m_timeToClose);
        StartView(YInterstitialView.class);
    }
}
