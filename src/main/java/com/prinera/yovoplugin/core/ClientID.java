package com.prinera.yovoplugin.core;

import android.app.Activity;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.prinera.yovoplugin.channels.Channels;

/**
 * Reads the advertising id from Google Play services and keeps it with its kind; Channels sends
 * both with each ad request (GAID, GaidType).
 */
public class ClientID {
    public static String m_clientID = "";
    public static String m_clientType = "";

    /** The client blocks until Play services answers, so the lookup runs on its own thread. */
    public void GetClientID(final Activity _activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(_activity.getApplicationContext());
                    m_clientID = info.getId();
                    m_clientType = "gaid";
                    _activity.runOnUiThread(new Runnable() {
                        public void run() {
                            DevInfo._get()._iOnClient().OnGetClientID(m_clientID);
                        }
                    });
                } catch (Exception e) {
                    Channels._get().CrashError(getClass().getName(), "GetClientID", "450", e.toString());
                }
            }
        }).start();
    }
}
