package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.yovoImplementations.view.YRewardView;

/**
 * Own rewarded video (ad type 3), shown in YRewardView; the video is loaded with the images.
 */
public class YReward extends YAdUnitMedia {
    // Seconds of the countdown before the reward
    public static int m_timeToReward = 15;

    public YReward(EAdNetworkType _eAdNetworkType){
        super(_eAdNetworkType, 3);
        m_isVideo = true;
    }

    @Override
    public void Show(int _ruleID) {
        YRewardView.SetParent(this, mi_onExampleAdUnit, mc_blockInfo, m_timeToReward);
        StartView(YRewardView.class);
    }
}
