/*
 * Checks how the install referrer is fetched and rewritten on the store path chosen by
 * GetInstallRefferer (0 in the Google tests, 1 in the Huawei ones), and how the advertising id is
 * obtained. Each test sets what the store client or Play services will answer, then triggers the
 * call. It then either waits for the client callback in Host.ml_calls or, where no callback should
 * come, polls the plug-in log for the line the failure path writes.
 */
package com.prinera.yovoplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ElteTec.aefishing.Host;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.prinera.yovoplugin.core.ClientID;
import com.prinera.yovoplugin.core.DevInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Jobs 10 and 11: the advertising id, and the install referrer of both stores. */
@RunWith(RobolectricTestRunner.class)
public class InstallTest {
    @Before
    public void SetUp() {
        Host.Start(2);
    }

    /** The utm string the host gets first from Google's path, with the Play Store answering _referrer. */
    private String Google(String _referrer, String _extra) throws Exception {
        // A null answer makes the Play Store client fail during getInstallReferrer, which sends
        // the intent's referrer extra through instead.
        Host.PlayStoreReferrer(_referrer);
        Host.m_activity.setIntent(new Intent(Intent.ACTION_MAIN).putExtra("referrer", _extra));
        DevInfo._get().GetInstallRefferer(0);
        assertTrue(Host.Await("client.OnInstallRefferer", 3000));
        return First("client.OnInstallRefferer");
    }

    private static String First(String _call) {
        // Iterating under the list's lock keeps appends from other threads from breaking the loop.
        synchronized (Host.ml_calls) {
            for (String line : Host.ml_calls)
                if (line.startsWith(_call))
                    return line;
        }
        return null;
    }

    /** Pumps until the plug-in logs a line containing _text. */
    private static boolean Logged(String _text) throws Exception {
        // Up to 300 rounds of a pump and a 10 ms sleep, about three seconds, before giving up with
        // false.
        for (int i = 0; i < 300; i++) {
            Host.Pump();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YovoPlugin"))
                if (item.msg.contains(_text))
                    return true;
            Thread.sleep(10);
        }
        return false;
    }

    @Test
    public void GoogleDecodesEncodedReferrer() throws Exception {
        // The percent-encoded = and & (%3D and %26) are decoded before the utm pairs are kept.
        assertEquals("client.OnInstallRefferer[utm_source=a&utm_medium=b]", Google("utm_source%3Da%26utm_medium%3Db", null));
    }

    @Test
    public void GoogleNoUtmTurnsAmpersands() throws Exception {
        // A referrer with no utm keys is passed on with each & turned into $.
        assertEquals("client.OnInstallRefferer[a=1$b=2]", Google("a=1&b=2", null));
    }

    @Test
    public void GoogleOrganicRewritten() throws Exception {
        // The store's organic answer is rewritten so that the source reads Empty.
        assertEquals("client.OnInstallRefferer[utm_source=Empty&utm_medium=organic]", Google("utm_source=google-play&utm_medium=organic", null));
    }

    @Test
    public void GoogleFallbackFiltersIntentReferrer() throws Exception {
        // The Play Store dies during getInstallReferrer: the intent's extra, filtered, goes first.
        assertEquals("client.OnInstallRefferer[utm_source=s&utm_medium=m]", Google(null, "utm_source%3Ds%26x%3D1%26utm_medium%3Dm%26k%3D"));
        // Only utm_source and utm_medium survive the filter, while x and the empty k are dropped;
        // the failed client call also logs its 401 line.
        assertTrue(Logged("[401]"));
    }

    @Test
    public void GoogleUnsupportedFallsBackToIntentReferrer() throws Exception {
        // No Play Store here: the client answers FEATURE_NOT_SUPPORTED.
        Host.m_activity.setIntent(new Intent(Intent.ACTION_MAIN).putExtra("referrer", "utm_source%3Ds%26utm_medium%3Dm"));
        // With no store answer set, the Google path ends in the intent fallback and decodes it the
        // same way.
        DevInfo._get().GetInstallRefferer(0);
        assertTrue(Host.Await("client.OnInstallRefferer[utm_source=s&utm_medium=m]", 3000));
    }

    @Test
    public void HuaweiReferrer() throws Exception {
        InstallReferrerClient.SetReferrer("utm_source=hw&utm_medium=ag");
        // Path 1 passes the Huawei referrer through unchanged.
        DevInfo._get().GetInstallRefferer(1);
        assertTrue(Host.Await("client.OnInstallRefferer[utm_source=hw&utm_medium=ag]", 3000));
    }

    @Test
    public void HuaweiUnavailable() throws Exception {
        InstallReferrerClient.SetReferrer(null);
        // A null referrer makes the Huawei setup finish with code 1, which is only logged; the
        // client is never called.
        DevInfo._get().GetInstallRefferer(1);
        assertTrue(Logged("OnInstallHuawei$1$1.onInstallReferrerSetupFinished [411] 1"));
        assertFalse(Host.Has("client.OnInstallRefferer"));
    }

    @Test
    public void ClientIdFromPlayServices() throws Exception {
        // The id Play services answers is passed to the client and also kept in ClientID, typed as
        // gaid.
        Host.PlayServicesAdId("38400000-8cf0-11bd-b23e-10b96e40000d", false);
        DevInfo._get().GetClientID();
        assertTrue(Host.Await("client.OnGetClientID[38400000-8cf0-11bd-b23e-10b96e40000d]", 5000));
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", ClientID.m_clientID);
        assertEquals("gaid", ClientID.m_clientType);
    }

    @Test
    public void ClientIdWithoutPlayServices() throws Exception {
        // Without Play services the lookup only logs its 450 line, and no callback reaches the
        // client.
        DevInfo._get().GetClientID();
        assertTrue(Logged("ClientID$1.GetClientID [450]"));
        assertFalse(Host.Has("client.OnGetClientID"));
    }
}
