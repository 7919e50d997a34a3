package com.ElteTec.aefishing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.prinera.yovoplugin.IOnClient;
import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.core.DevInfo;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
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
        m_activity = Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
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

    /** A _w x _h PNG of one colour, for the images the run gives the ad-server stand-in. */
    public static byte[] Png(int _w, int _h, int _color) {
        Bitmap bitmap = Bitmap.createBitmap(_w, _h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(_color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static int m_logPrinted = 0;

    /** Prints the plug-in's log lines (the errors it reports through Stat) from _class since the last call. */
    public static void PrintLog(String _class) {
        List<org.robolectric.shadows.ShadowLog.LogItem> lines = org.robolectric.shadows.ShadowLog.getLogsForTag("YovoPlugin");
        for (int i = Math.min(m_logPrinted, lines.size()); i < lines.size(); i++)
            if (lines.get(i).msg.startsWith(_class))
                System.out.println("log." + lines.get(i).msg);
        m_logPrinted = lines.size();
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

    /** A new YovoPurchase for _store (0 Google, 1 Huawei) with listener "store"+_store; the library keeps only its first instance, so that is forgotten first. */
    public static com.dravevo.purchase.YovoPurchase NewStore(int _store) throws ReflectiveOperationException {
        java.lang.reflect.Field first = com.dravevo.purchase.YovoPurchase.class.getDeclaredField("mc_this");
        first.setAccessible(true);
        first.set(null, null);
        return new com.dravevo.purchase.YovoPurchase(m_activity, Listener("store" + _store, com.dravevo.purchase.common.IOnClient.class), _store);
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

    /** The certificate that the run signs the Play Store and Play services with (made here, never Google's). */
    public static android.content.pm.Signature m_playCertificate = null;

    /**
     * Google Play services' part (the advertising id): the Play Store and Play services installed, enabled and
     * signed with the run's certificate, and the id service answering _id and _limitAdTracking to the real client.
     */
    public static void PlayServicesAdId(String _id, boolean _limitAdTracking) {
        m_playCertificate = new android.content.pm.Signature(("run certificate of " + m_activity.getPackageName()).getBytes());
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(m_activity.getPackageManager());
        for (String name : new String[]{"com.android.vending", "com.google.android.gms"}) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = name;
            info.versionCode = 230815000;
            info.signatures = new android.content.pm.Signature[]{m_playCertificate};
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            pm.installPackage(info);
        }
        String descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
        shadowOf(m_activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
            new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
            new android.content.ComponentName("com.google.android.gms", "com.google.android.gms.ads.identifier.service.AdvertisingIdService"),
            new android.os.Binder() {
                protected boolean onTransact(int _code, android.os.Parcel _data, android.os.Parcel _reply, int _flags) throws android.os.RemoteException {
                    if (_code != 1 && _code != 2)
                        return super.onTransact(_code, _data, _reply, _flags);
                    _data.enforceInterface(descriptor);
                    _reply.writeNoException();
                    if (_code == 1)
                        _reply.writeString(_id); // getId()
                    else
                        _reply.writeInt(_limitAdTracking ? 1 : 0); // isLimitAdTrackingEnabled(boolean)
                    return true;
                }
            });
    }

    /** Robolectric shadow (robolectric.properties) of Play services' signature check alone: it trusts only the run's certificate. */
    @org.robolectric.annotation.Implements(className = "com.google.android.gms.common.GoogleSignatureVerifier", isInAndroidSdk = false)
    public static class PlayServicesSignature {
        @org.robolectric.annotation.Implementation
        protected static boolean zzb(android.content.pm.PackageInfo _info, boolean _allowTestKeys) {
            return m_playCertificate != null && _info != null && _info.signatures != null && _info.signatures.length == 1
                && m_playCertificate.equals(_info.signatures[0]);
        }
    }

    /** The Play Store's part (install): its referrer service answers _referrer to the real installreferrer client (null: the store's process dies). */
    public static void PlayStoreReferrer(String _referrer) {
        android.content.ComponentName name = new android.content.ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        android.content.pm.PackageInfo store = new android.content.pm.PackageInfo();
        store.packageName = name.getPackageName();
        store.versionCode = 80837300;
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(m_activity.getPackageManager());
        pm.installPackage(store);
        pm.addServiceIfNotPresent(name);
        String bind = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";
        pm.addIntentFilterForService(name, new android.content.IntentFilter(bind));
        shadowOf(m_activity.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false); // as on a device
        shadowOf(m_activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(new Intent(bind).setComponent(name), name,
            new com.google.android.finsky.externalreferrer.IGetInstallReferrerService.Stub() {
                public android.os.Bundle c(android.os.Bundle _in) throws android.os.RemoteException {
                    if (_referrer == null)
                        throw new android.os.DeadObjectException();
                    android.os.Bundle out = new android.os.Bundle();
                    out.putString("install_referrer", _referrer);
                    return out;
                }
            });
    }
}
