/*
 * Checks start-up, the banner background strip and the channel loader's rule requests after a host
 * start with mode 2. The fixed loader records each answer twice. It stores the value in ml_got
 * under the callback name, then adds a line to Host.ml_calls tagged with whether it ran on the
 * main looper or a worker. The local Await accepts only the @main line, so every loader test here
 * also asserts that answers come back on the main thread. Rule answers and the last query are set
 * and read through AdServer.
 */
package com.prinera.yovoplugin;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ElteTec.aefishing.Host;
import com.prinera.yovoplugin.channels.AChannel;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.channels.IChannelLoader;
import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.core.ClientID;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.DisplayInfo;
import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.enums.EAdUnitTypeMode;
import com.prinera.yovoplugin.enums.EWwwCommand;
import com.prinera.yovoplugin.yovoImplementations.view.YBannerBackgroundView;
import com.prinera.yovoplugin.yovoImplementations.view.YBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    /**
     * Keyed by callback name, with the mode appended for image callbacks, so a later answer for
     * the same key replaces the earlier one.
     */
    private final Map<String, Object> ml_got = new HashMap<>();
    // Records each answer as loader.Method[mode]@main or @worker
    private final IChannelLoader mi_loader = new IChannelLoader() {
        public void OnLoadAdUnitDone(String _r) { Got("OnLoadAdUnitDone", _r); }
        public void OnLoadAdUnitError(String _r) { Got("OnLoadAdUnitError", _r); }
        public void OnLoadImageDone(EAdUnitTypeMode _m, Bitmap _b) { Got("OnLoadImageDone" + _m, _b); }
        public void OnLoadImageError(EAdUnitTypeMode _m, String _r, int _n) { Got("OnLoadImageError" + _m, _r); }
    };

    private void Got(String _call, Object _value) {
        ml_got.put(_call, _value);
        Host.ml_calls.add("loader." + _call + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@worker"));
    }

    /**
     * The whole call list goes into the failure message. The value can be read as soon as the line
     * appears, because Got stores it before adding the line.
     */
    private Object Await(String _call) throws InterruptedException {
        assertTrue(_call + " " + Host.ml_calls, Host.Await("loader." + _call + "@main", 5000));
        return ml_got.get(_call);
    }

    private void LoadRule(int _ruleId, int _adTypeId) {
        // 601, the address, false and _GET are the same for every test; RequestCarriesEKeys reads
        // the rule and ad-type ids back from the query.
        Channels._get().LoadAdUntData(mi_loader, 601, "https://exch.adnetwork.example/", _ruleId, _adTypeId, false, EWwwCommand._GET);
    }

    @Before
    public void Start() {
        Host.Start(2);
    }

    // job 1
    @Test
    public void InitStartsChannelsAndViews() {
        // Start alone must bring up the channel singleton, the display info, both banner views and
        // the video-path flag.
        assertNotNull(Channels._get());
        assertNotNull(DevInfo._get().mc_displayInfo);
        assertNotNull(YBannerBackgroundView._get());
        assertNotNull(YBannerView._get());
        assertTrue(AChannel.m_isVideoPath);
    }

    // job 9
    @Test
    public void BackgroundStripFollowsSetters() throws Exception {
        YBannerBackgroundView strip = YBannerBackgroundView._get();
        // The strip's view is private and is read by reflection, so renaming the field breaks this
        // test.
        Field field = YBannerBackgroundView.class.getDeclaredField("m_backgrountView");
        field.setAccessible(true);
        View view = (View) field.get(strip);
        strip.BackgroundSet(false);
        // Code 0 gives top and code 5 gives bottom, both centred horizontally; Pump comes before
        // each check so the posted changes are applied.
        strip.SetGravity(0);
        Host.Pump();
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
        strip.BackgroundSet(true);
        strip.BackgroundSetColor(Color.RED);
        strip.SetGravity(5);
        Host.Pump();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(Color.RED, ((ColorDrawable) view.getBackground()).getColor());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
    }

    @Test
    public void ServerErrorReachesParseError() throws Exception {
        // A rule answer that holds only an error field still arrives through OnLoadAdUnitDone, and
        // ParseJson then returns a message ending in that error text.
        AdServer.PutAdUnit(9, 1, "{\"E\":\"no fill\"}");
        LoadRule(9, 1);
        String error = new BlockInfo().ParseJson(EAdNetworkType._EXCHANGE, (String) Await("OnLoadAdUnitDone"));
        assertTrue(error, error.endsWith("no fill"));
    }

    @Test
    public void RequestCarriesEKeys() throws Exception {
        // An empty error field is enough for a done answer; only the outgoing query matters here.
        AdServer.PutAdUnit(8, 3, "{\"E\":\"\"}");
        LoadRule(8, 3);
        Await("OnLoadAdUnitDone");
        Map<String, String> query = new HashMap<>();
        // Each pair is split at its first '=' only, so a value that contains '=' stays whole; a
        // pair with no '=' would throw here.
        for (String pair : AdServer.LastQuery().split("&"))
            query.put(pair.split("=", 2)[0], pair.split("=", 2)[1]);
        DisplayInfo display = DevInfo._get().mc_displayInfo;
        // Keys and expected values alternate. Both sides are compared as text, so ints such as 1
        // and 0 match their form in the query.
        Object[] expect = {"Bundle", Host.m_activity.getPackageName(), "H", display._HEIGHT, "W", display._WIDTH,
                "ScreenOrientation", 1, "Lang", Locale.getDefault().getLanguage(), "GAID", ClientID.m_clientID,
                "GaidType", ClientID.m_clientType, "SDKVerC", BuildConfig._SDK_VERSION_FULL, "Make", Build.MANUFACTURER,
                "Model", Build.MODEL, "OSint", 0, "OSV", Build.VERSION.RELEASE, "AdTypeId", 3, "RuleId", 8, "Test", 1};
        for (int i = 0; i < expect.length; i += 2)
            assertEquals(String.valueOf(expect[i]), String.valueOf(expect[i + 1]), query.get(expect[i]));
        // BundleVer is checked only for presence; together with the fifteen keys above it makes
        // the sixteen the query must hold exactly.
        assertTrue(query.containsKey("BundleVer"));
        assertEquals(16, query.size());
    }
}
