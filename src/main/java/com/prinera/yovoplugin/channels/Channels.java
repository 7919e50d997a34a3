/*
 * Sends the plug-in's HTTP requests and answers each requesting loader on the main thread.
 * Channels is a singleton made by Init. Each request becomes a Channel holding a ChannelMessage
 * and runs on the shared thread pool. An ad-unit request adds device, app and client details to
 * the url as query parameters, sends the auth token as a bearer header, and reads the whole body
 * as UTF-8. A failure is logged as a warning and returned to the loader as an error string.
 */
package com.prinera.yovoplugin.channels;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;

import com.prinera.yovoplugin.BuildConfig;
import com.prinera.yovoplugin.core.ClientID;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.DisplayInfo;
import com.prinera.yovoplugin.core.Stat;
import com.prinera.yovoplugin.enums.EAdUnitTypeMode;
import com.prinera.yovoplugin.enums.EKeys;
import com.prinera.yovoplugin.enums.EStoreType;
import com.prinera.yovoplugin.enums.EWwwCommand;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The plug-in's network layer: ad-unit requests and media loads run on worker threads and answer
 * their loader on the main thread (AChannelBase.Send). Crash reports go to Stat.
 */
public class Channels {
    private static Channels mc_this = null;

    /**
     * Null until Init has run.
     */
    public static Channels _get() {
        return mc_this;
    }

    public static void Init() {
        // Repeat calls keep the first instance.
        if (mc_this == null)
            mc_this = new Channels();
    }

    private Channels() {
    }

    /**
     * A cached pool starts threads as loads overlap and reuses idle ones, so concurrent loads
     * never wait for each other.
     */
    private final ExecutorService m_executor = Executors.newCachedThreadPool();

    /** One load, answered through Send. */
    private static class Channel extends AChannel {
        Channel(IChannelLoader _loader, EAdUnitTypeMode _mode, String _url) {
            // A null mode makes Send answer through the ad-unit callbacks rather than the image
            // ones.
            m_channelMessage = new ChannelMessage(_loader, _mode, _url);
        }

        void LoadAdUnit(int _code, EWwwCommand _command) {
            HttpURLConnection con = null;
            try {
                con = (HttpURLConnection) new URL(m_channelMessage.m_urlDomen).openConnection();
                con.setConnectTimeout(BuildConfig._HTTP_CONNECT_TIMEOUT);
                con.setReadTimeout(BuildConfig._HTTP_READ_TIMEOUT);
                // The HTTP method is the command's constant name without its first character: a
                // constant named _GET would send GET.
                con.setRequestMethod(_command.name().substring(1));
                con.setRequestProperty("Authorization", "Bearer " + m_authToken);
                // Any status other than 200 is thrown so it takes the same error path as a network
                // failure, with status and message in the text.
                if (con.getResponseCode() != HttpURLConnection.HTTP_OK)
                    throw new IOException("HTTP " + con.getResponseCode() + " " + con.getResponseMessage());
                InputStream input = con.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[2048];
                int count;
                // Reads until end of stream in 2 KB chunks, so the whole body is buffered in
                // memory before decoding.
                while ((count = input.read(buffer)) != -1)
                    bos.write(buffer, 0, count);
                input.close();
                m_channelMessage.m_result = bos.toString("UTF-8");
            } catch (Exception e) {
                m_messageError = e.toString();
            } finally {
                // Runs on success and failure alike, releasing the connection before the loader is
                // answered.
                if (con != null)
                    con.disconnect();
            }
            // An empty error string means success, so the result is sent; otherwise _code tags the
            // warning before the error goes to the loader.
            if (m_messageError.isEmpty())
                Send();
            else {
                Channels._get().CrashWarn(getClass().getName(), "LoadAdUnit", String.valueOf(_code), m_messageError);
                SendHandleError(m_messageError);
            }
        }
    }

    /** Asks the ad server for the unit data of a rule and ad type; _code tags a failure's report. */
    public void LoadAdUntData(IChannelLoader _loader, int _code, String _url, int _ruleID, int _adUnitType, boolean _isX, final EWwwCommand _command) {
        DevInfo devInfo = DevInfo._get();
        Activity activity = devInfo._activity();
        DisplayInfo display = devInfo.mc_displayInfo;
        int bundleVer = 0;
        try {
            // A failed version lookup is only logged, and the request goes out with version 0.
            bundleVer = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            CrashWarn(getClass().getName(), "LoadAdUntData", "402", e.getMessage());
        }
        // Alternating key and value pairs; the loop below reads them two at a time, so the array
        // length must stay even.
        Object[] keys = {
                EKeys._PACKAGE_NAME, activity.getPackageName(), EKeys._BUNDLE_CODE, bundleVer,
                EKeys._SCREEN_HEIGHT, display._HEIGHT, EKeys._SCREEN_WIDTH, display._WIDTH,
                EKeys._SCREEN_ORIENTATION, display._ORIENTATION, EKeys._DEVICE_LANGUAGE, Locale.getDefault().getLanguage(),
                EKeys._CLIENT_ID, ClientID.m_clientID, EKeys._CLIENT_TYPE, ClientID.m_clientType,
                EKeys._SDK_VERSION_CODE, BuildConfig._SDK_VERSION_FULL, EKeys._MAKE, Build.MANUFACTURER, EKeys._MODEL, Build.MODEL,
                EKeys._STORE_TYPE, EStoreType.GetIndex(EStoreType._GOOGLEPLAY), EKeys._OPERATING_SYSTEM_VERSION, Build.VERSION.RELEASE,
                EKeys._AD_TYPE_ID, _adUnitType, EKeys._ID_RULE, _ruleID, EKeys._TEST, devInfo.m_isTesting ? 1 : 0};
        Uri.Builder uri = Uri.parse(_url).buildUpon();
        // Each value becomes its String.valueOf form, so numbers and booleans become decimal text
        // and the test flag is 1 or 0.
        for (int i = 0; i < keys.length; i += 2)
            uri.appendQueryParameter(EKeys.GetString((EKeys) keys[i]), String.valueOf(keys[i + 1]));

        // Built on the calling thread, so only the network work runs on the pool.
        final Channel channel = new Channel(_loader, null, uri.build().toString());
        m_executor.execute(new Runnable() {
            @Override
            public void run() {
                channel.LoadAdUnit(_code, _command);
            }
        });
    }

    /** Downloads an icon or screen image: OnLoadImageDone(_mode, bitmap) or OnLoadImageError. */
    public void LoadImage(IChannelLoader _loader, EAdUnitTypeMode _mode, String _url) {
        final Channel channel = new Channel(_loader, _mode, _url);
        m_executor.execute(new Runnable() {
            @Override
            public void run() {
                channel.LoadImages();
            }
        });
    }

    /** Downloads a video to the files dir + AChannel.m_yovoPath + _uniqId: OnLoadImageDone(_VIDEO, null) or OnLoadImageError. */
    public void LoadVideo(IChannelLoader _loader, String _url, final int _uniqId) {
        final Channel channel = new Channel(_loader, EAdUnitTypeMode._VIDEO, _url);
        m_executor.execute(new Runnable() {
            @Override
            public void run() {
                channel.LoadVideo(_uniqId);
            }
        });
    }

    /**
     * Both report methods forward unchanged to Stat, at error and at warning level.
     */
    public void CrashError(String _class, String _method, String _code, String _message) {
        Stat.CrashError(_class, _method, _code, _message);
    }

    public void CrashWarn(String _class, String _method, String _code, String _message) {
        Stat.CrashWarn(_class, _method, _code, _message);
    }
}
