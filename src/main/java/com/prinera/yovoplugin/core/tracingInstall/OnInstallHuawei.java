/*
 * Get hops to the UI thread and from there to backgroundExecutor, where it builds the referrer
 * client on the application context and connects. The setup listener then reads the referrer
 * string and hands it to OnDone. Each failing stage is logged through CrashError under its own
 * code, 411 to 414.
 */
package com.prinera.yovoplugin.core.tracingInstall;

import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.DevInfo;

/**
 * Reads the install referrer through Huawei's install-referrer client and reports it as it
 * arrives to OnDone. Failures are only logged.
 */
public class OnInstallHuawei extends AOnInstall {

    /**
     * Set before startConnection so that the setup callback can read the referrer through it and
     * end the connection.
     */
    private InstallReferrerClient m_referrerClient = null;

    @Override
    public void Get() {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                backgroundExecutor.execute(() -> {
                    try {
                        m_referrerClient = InstallReferrerClient.newBuilder(DevInfo._get()._activity().getApplicationContext()).build();
                        m_referrerClient.startConnection(new InstallReferrerStateListener() {
                            @Override
                            public void onInstallReferrerSetupFinished(int responseCode) {
                                // Any response other than OK is logged with the code itself as its
                                // text, and OnDone is not called.
                                if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
                                    Channels._get().CrashError(getClass().getName(), "onInstallReferrerSetupFinished", "411", String.valueOf(responseCode));
                                    return;
                                }
                                try {
                                    OnDone(m_referrerClient.getInstallReferrer().getInstallReferrer());
                                    // Reached only after OnDone returns. An exception before this
                                    // point is logged as 412 instead.
                                    m_referrerClient.endConnection();
                                } catch (Exception e) {
                                    Channels._get().CrashError(getClass().getName(), "onInstallReferrerSetupFinished", "412", e.getMessage());
                                }
                            }
                            @Override
                            public void onInstallReferrerServiceDisconnected() {
                                // A lost connection is only logged, and no retry is made here.
                                Channels._get().CrashError(getClass().getName(), "onInstallReferrerServiceDisconnected", "413", "onInstallReferrerServiceDisconnected");
                            }
                        });
                    } catch (Exception e) {
                        // Catches failures in building the client or starting the connection.
                        // Errors raised later inside the listener have their own catch.
                        Channels._get().CrashError(getClass().getName(), "Get", "414", e.getMessage());
                    }
                });
            }
        });
    }
}
