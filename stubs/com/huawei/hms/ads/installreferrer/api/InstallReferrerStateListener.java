package com.huawei.hms.ads.installreferrer.api;

/** Stand-in for Huawei Ads Kit's install-referrer connection callback (see InstallReferrerClient). */
public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
