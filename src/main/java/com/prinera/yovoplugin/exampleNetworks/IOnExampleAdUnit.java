package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.core.BlockInfo;

import java.util.List;

/**
 * The host's listener for one ad unit.
 */
public interface IOnExampleAdUnit {
    void OnLoaded();
    void OnFailedToLoad(int errorCode, String errorText);
    void OnShowing();
    void OnClicked();
    void OnClosed();
    void OnDestroy();
    void OnRewarded();
    void OnCrossData(int ruleID, String yovoAdId);
    void OnClickedGameList(String yovoAdId);
    /**
     * The loaded game offers, in load order; answered by the plug-in's YGameTop, a host returns null.
     */
    List<BlockInfo> GetBlockInfoGameTopAll();
}
