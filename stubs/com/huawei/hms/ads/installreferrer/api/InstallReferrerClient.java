package com.huawei.hms.ads.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

import java.io.IOException;

/**
 * Stand-in for Huawei Ads Kit's install-referrer client (ads-installreferrer SDK): the connection
 * answers OK with the referrer a run or test registered through SetReferrer, else
 * SERVICE_UNAVAILABLE (the service is absent).
 */
public class InstallReferrerClient {
    private static String m_referrer = null;

    /** What HUAWEI AppGallery wrote for this install; null = no referrer service on the device. */
    public static void SetReferrer(String _referrer) {
        m_referrer = _referrer;
    }

    public interface InstallReferrerResponse {
        int OK = 0;
        int SERVICE_UNAVAILABLE = 1;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(m_referrer != null ? InstallReferrerResponse.OK : InstallReferrerResponse.SERVICE_UNAVAILABLE);
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException, IOException {
        return new ReferrerDetails(m_referrer);
    }

    public void endConnection() {
    }
}
