package com.huawei.hms.ads.installreferrer.api;

/** Stand-in for Huawei Ads Kit's install-referrer details (see InstallReferrerClient). */
public class ReferrerDetails {
    private final String m_installReferrer;

    ReferrerDetails(String _installReferrer) {
        m_installReferrer = _installReferrer;
    }

    public String getInstallReferrer() {
        return m_installReferrer;
    }
}
