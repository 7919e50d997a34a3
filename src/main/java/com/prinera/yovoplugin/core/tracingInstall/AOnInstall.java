package com.prinera.yovoplugin.core.tracingInstall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.DevInfo;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Base of the store-specific install-referrer readers: Get runs the lookup on backgroundExecutor
 * and OnDone hands the utm string to the host on the UI thread.
 */
public abstract class AOnInstall extends BroadcastReceiver {
    protected final Executor backgroundExecutor = Executors.newSingleThreadExecutor();

    public abstract void Get();

    @Override public void onReceive(Context context, Intent intent) {
        //NOT NEEDED HERE
    }

    protected void OnDone(final String _utm) {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            public void run() {
                if (DevInfo._get()._iOnClient() != null)
                    DevInfo._get()._iOnClient().OnInstallRefferer(_utm);
                else
                    Channels._get().CrashError(getClass().getName(), "OnDone", "1012", "DevInfo._get()._iOnClient() == null");
            }
        });
    }
}
