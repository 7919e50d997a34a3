package com.ElteTec.aefishing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.prinera.yovoplugin.IOnClient;
import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.core.DevInfo;

import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import adserver.AdServer;

/**
 * Unity's part under Robolectric, shared by HostExample and the tests: the game's activity,
 * listeners that print every callback with its arguments, the main loop, and Android starting
 * the activities that the plug-in asks for.
 */
public class Host {
    public static Activity m_activity = null;
    public static String m_adServer = "";
    public static final List<String> ml_calls = Collections.synchronizedList(new ArrayList<>());

    /** A new game activity, DevInfo and Init (portrait, banner at the bottom), and the ad-server stand-in. */
    public static Activity Start(int _contentRating) {
        ml_calls.clear();
        m_adServer = AdServer.Start();
        BlockInfo.SetUrlDomins(m_adServer + "/click?", m_adServer + "/", m_adServer + "/");
        m_activity = Robolectric.buildActivity(Activity.class).setup().get();
        new DevInfo(m_activity, Listener("client", IOnClient.class));
        DevInfo._get().Init(true, "token7", "auth7", 60, _contentRating, true, "#203040", 1, 0, 1);
        Pump();
        return m_activity;
    }

    /** A listener of the given interface that prints and records each call as name.Method[args]. */
    @SuppressWarnings("unchecked")
    public static <T> T Listener(String _name, Class<T> _type) {
        return (T) Proxy.newProxyInstance(_type.getClassLoader(), new Class<?>[]{_type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "toString": return _name;
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
            }
            String line = _name + "." + method.getName() + Arrays.deepToString(args == null ? new Object[0] : args);
            System.out.println(line);
            ml_calls.add(line);
            return null;
        });
    }

    /** Runs what is due on the main looper. */
    public static void Pump() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main loop until a recorded call starts with _call, or _ms pass; true when it came. */
    public static boolean Await(String _call, long _ms) throws InterruptedException {
        long end = System.currentTimeMillis() + _ms;
        do {
            Pump();
            if (Has(_call))
                return true;
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    public static boolean Has(String _call) {
        synchronized (ml_calls) {
            for (String line : ml_calls)
                if (line.startsWith(_call))
                    return true;
        }
        return false;
    }

    /**
     * Android's part: the next activity _from started is created and resumed; a link (ACTION_VIEW)
     * is printed as opened and null returned.
     */
    public static Activity Launch(Activity _from) throws ClassNotFoundException {
        Intent intent = shadowOf(_from).getNextStartedActivity();
        if (intent == null)
            return null;
        if (intent.getComponent() == null) {
            String line = "android.open" + Arrays.asList(intent.getAction(), intent.getDataString());
            System.out.println(line);
            ml_calls.add(line);
            return null;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
