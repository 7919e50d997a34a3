package com.ElteTec.aefishing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.dravevo.purchase.YovoPurchase;
import com.prinera.yovoplugin.IOnClient;
import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.core.DevInfo;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageManager;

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
    public static YovoPurchase NewStore(int _store) throws ReflectiveOperationException {
        java.lang.reflect.Field first = YovoPurchase.class.getDeclaredField("mc_this");
        first.setAccessible(true);
        first.set(null, null);
        return new YovoPurchase(m_activity, Listener("store" + _store, com.dravevo.purchase.common.IOnClient.class), _store);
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
    public static Signature m_playCertificate = null;

    /** Google Play services' part: it and the Play Store installed, signed with the run's certificate; its id service answers the real client. */
    public static void PlayServicesAdId(String _id, boolean _limitAdTracking) {
        m_playCertificate = new Signature(("run certificate of " + m_activity.getPackageName()).getBytes());
        ShadowPackageManager pm = shadowOf(m_activity.getPackageManager());
        for (String name : new String[]{"com.android.vending", "com.google.android.gms"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = 230815000;
            info.signatures = new Signature[]{m_playCertificate};
            pm.installPackage(info);
        }
        String descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
        shadowOf(m_activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
            new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
            new ComponentName("com.google.android.gms", "com.google.android.gms.ads.identifier.service.AdvertisingIdService"),
            new android.os.Binder() {
                protected boolean onTransact(int _code, Parcel _data, Parcel _reply, int _flags) throws RemoteException {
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
    @Implements(className = "com.google.android.gms.common.GoogleSignatureVerifier", isInAndroidSdk = false)
    public static class PlayServicesSignature {
        @Implementation
        protected static boolean zzb(PackageInfo _info, boolean _allowTestKeys) {
            return _info.signatures != null && _info.signatures.length == 1 && _info.signatures[0].equals(m_playCertificate);
        }
    }

    /** The Play Store's part (install): its referrer service answers _referrer to the real installreferrer client (null: the store's process dies). */
    public static void PlayStoreReferrer(String _referrer) {
        ComponentName name = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo store = new PackageInfo();
        store.packageName = name.getPackageName();
        store.versionCode = 80837300;
        ShadowPackageManager pm = shadowOf(m_activity.getPackageManager());
        pm.installPackage(store);
        pm.addServiceIfNotPresent(name);
        String bind = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";
        pm.addIntentFilterForService(name, new android.content.IntentFilter(bind));
        shadowOf(m_activity.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false); // as on a device
        shadowOf(m_activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(new Intent(bind).setComponent(name), name,
            new com.google.android.finsky.externalreferrer.IGetInstallReferrerService.Stub() {
                public Bundle c(Bundle _in) throws RemoteException {
                    if (_referrer == null)
                        throw new android.os.DeadObjectException();
                    Bundle out = new Bundle();
                    out.putString("install_referrer", _referrer);
                    return out;
                }
            });
    }
}
