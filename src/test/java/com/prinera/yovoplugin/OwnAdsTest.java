/*
 * Tests the plug-in's own banner, interstitial, rewarded and cross-promotion units against
 * ad-server answers set per test. SetUp puts an icon, a 320x480 screen image and a 14-byte video
 * on the server, and shortens the retry wait and both countdowns so the timed paths finish within
 * seconds. Loaded registers a block for a rule and waits for OnLoaded, and Shown launches the
 * full-screen activity. ClickAndClose presses the screen and close views through reflection, then
 * checks the opened click link and the three closing callbacks. Cross-promotion units take their
 * block from the Load argument instead of the server.
 */
package com.prinera.yovoplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.ElteTec.aefishing.Host;
import com.prinera.yovoplugin.channels.AChannel;
import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.Task;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YAdUnitType;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YBanner;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YInterstitial;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YReward;
import com.prinera.yovoplugin.yovoImplementations.view.YActivity;
import com.prinera.yovoplugin.yovoImplementations.view.YBannerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;

import adserver.AdServer;

/** Jobs 6 and 7: own banner, interstitial, rewarded and cross-promotion units, retry and countdowns. */
@RunWith(RobolectricTestRunner.class)
public class OwnAdsTest {
    @Before
    public void SetUp() {
        Host.Start(2);
        // The media file names carry their size as WxH; the last test shows that a name without a
        // numeric size fails the load.
        AdServer.PutFile("img/oicon.png", Host.Png(64, 64, 0xFFFF0000));
        AdServer.PutFile("img/oscreen_320x480.png", Host.Png(320, 480, 0xFF0000FF));
        AdServer.PutFile("vid/oclip_320x480.mp4", "not really mp4".getBytes());
        // m_waiting is compared below with elapsed milliseconds, so 300 keeps each retry short.
        Task.m_waiting = 300;
        // The close countdown is 1 and the reward countdown 2; RewardedAfterCountdown shows the
        // timer starting at "2" and the reward arriving after at least 1.9 s.
        YInterstitial.m_timeToClose = 1;
        YReward.m_timeToReward = 2;
    }

    private static String Block(String _id) throws Exception {
        // Y carries the id and C the click query "c=<id>", which reappears in the opened link.
        return new JSONObject().put("Y", _id).put("V", "vid/oclip_320x480.mp4").put("I", "img/oicon.png")
                .put("S", "img/oscreen_320x480.png").put("C", "c=" + _id).put("T", "T" + _id).put("D", "D").toString();
    }

    /** A unit of _name, loaded for a rule the stand-in answers with a block. */
    private static <T extends YAdUnitType> T Loaded(T _unit, String _name, int _rule, int _type) throws Exception {
        // The server answers rule _rule and type _type with the block wrapped under key B; the
        // unit is then loaded with an empty string for that rule.
        AdServer.PutAdUnit(_rule, _type, new JSONObject().put("B", Block("ad" + _rule)).toString());
        _unit.AddListener(Host.Listener(_name, IOnExampleAdUnit.class));
        _unit.Load("", _rule);
        assertTrue(Host.Await(_name + ".OnLoaded", 5000));
        return _unit;
    }

    /**
     * Private views are read by reflection, so renaming a field breaks these tests.
     */
    private static View V(Class<?> _class, Object _owner, String _field) throws Exception {
        Field f = _class.getDeclaredField(_field);
        f.setAccessible(true);
        return (View) f.get(_owner);
    }

    private static Activity Shown(YAdUnitType _unit, String _name) throws Exception {
        _unit.Show(1);
        // OnShowing must be recorded as soon as Show returns, before the activity is launched.
        assertTrue(Host.Has(_name + ".OnShowing"));
        return Host.Launch(Host.m_activity);
    }

    /** Clicks the screen (the link opens) and the close button: clicked, closed, destroyed. */
    private static void ClickAndClose(Activity _view, String _name) throws Exception {
        V(YActivity.class, _view, "m_screen").performClick();
        // Launching from the ad activity brings up the view intent started by the screen click.
        Host.Launch(_view);
        assertTrue(Host.Has("android.open[android.intent.action.VIEW, " + Host.m_adServer + "/click?c="));
        V(YActivity.class, _view, "m_close").performClick();
        assertTrue(Host.Has(_name + ".OnClicked") && Host.Has(_name + ".OnClosed") && Host.Has(_name + ".OnDestroy"));
    }

    @Test
    public void Banner() throws Exception {
        YBanner unit = Loaded(new YBanner(EAdNetworkType._YOVO_ADVERTISING), "banner", 11, 1);
        // A browser that resolves the link: it is still started once.
        ComponentName browser = new ComponentName("com.browser", "com.browser.Main");
        shadowOf(Host.m_activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("http");
        shadowOf(Host.m_activity.getPackageManager()).addIntentFilterForActivity(browser, links);
        unit.Show(11);
        Host.Pump();
        assertTrue(Host.Has("banner.OnShowing"));
        // Clicking the banner view records OnClicked and starts the link from the host activity.
        V(YBannerView.class, YBannerView._get(), "m_bannerView").performClick();
        assertTrue(Host.Has("banner.OnClicked"));
        Host.Launch(Host.m_activity);
        assertTrue(Host.Has("android.open[android.intent.action.VIEW, " + Host.m_adServer + "/click?c=ad11&t=token7&a=ad11]"));
        // After the Launch no other started activity remains, so the link was started only once
        // even though a browser resolves it.
        assertNull(shadowOf(Host.m_activity).getNextStartedActivity());
        // After the queued work runs, Hide leaves the banner's rect view GONE.
        unit.Hide();
        Host.Pump();
        assertEquals(View.GONE, V(YBannerView.class, YBannerView._get(), "m_bannerRect").getVisibility());
    }

    @Test
    public void InterstitialCloseButtonOnlyAfterCountdown() throws Exception {
        Activity view = Shown(Loaded(new YInterstitial(EAdNetworkType._EXCHANGE), "inter", 12, 2), "inter");
        View close = V(YActivity.class, view, "m_close");
        // The close button starts hidden, and Back during the countdown produces no OnClosed.
        assertEquals(View.GONE, close.getVisibility());
        view.onBackPressed();
        assertFalse(Host.Has("inter.OnClosed"));
        // Polls for up to 3 s, using Await on "-" only as a 50 ms pause between checks.
        long end = System.currentTimeMillis() + 3000;
        while (close.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end)
            Host.Await("-", 50);
        assertEquals(View.VISIBLE, close.getVisibility());
        ClickAndClose(view, "inter");
    }

    @Test
    public void RewardedAfterCountdown() throws Exception {
        YReward unit = Loaded(new YReward(EAdNetworkType._YOVO_ADVERTISING), "reward", 13, 3);
        long start = System.currentTimeMillis();
        Activity view = Shown(unit, "reward");
        // The VideoView is the second child of the local frame.
        VideoView video = (VideoView) ((ViewGroup) V(YActivity.class, view, "m_frameLocal")).getChildAt(1);
        // Plays the file LoadVideo wrote.
        assertTrue(shadowOf(video).getVideoPath().contains(AChannel.m_yovoPath));
        // The played file holds exactly the 14 bytes put in SetUp, so the whole video was written
        // under the yovo path.
        assertEquals(14, new File(shadowOf(video).getVideoPath()).length());
        assertEquals("2", ((TextView) V(YActivity.class, view, "m_textTimer")).getText().toString());
        assertEquals(View.GONE, V(YActivity.class, view, "m_close").getVisibility());
        assertTrue(Host.Await("reward.OnRewarded", 4000));
        // The reward must not come before about two seconds after Show, the countdown set in
        // SetUp, with 100 ms of slack.
        assertTrue(System.currentTimeMillis() - start >= 1900);
        assertEquals(View.VISIBLE, V(YActivity.class, view, "m_close").getVisibility());
        ClickAndClose(view, "reward");
    }

    @Test
    public void CrossPromotionFromRuleJson() throws Exception {
        // With no close countdown, ClickAndClose can press close at once.
        YInterstitial.m_timeToClose = 0;
        YInterstitial unit = new YInterstitial(EAdNetworkType._CROSS_PROMOTION);
        unit.AddListener(Host.Listener("cross", IOnExampleAdUnit.class));
        // The block comes in as the Load argument with rule 7; OnCrossData reports the rule and
        // the block's Y id.
        unit.Load(Block("x7"), 7);
        assertTrue(Host.Await("cross.OnLoaded", 5000));
        assertTrue(Host.Has("cross.OnCrossData[7, x7]"));
        ClickAndClose(Shown(unit, "cross"), "cross");
    }

    @Test
    public void FailedRuleReportedOnlyAfterRetry() throws Exception {
        YBanner unit = new YBanner(EAdNetworkType._YOVO_ADVERTISING);
        unit.AddListener(Host.Listener("fail", IOnExampleAdUnit.class));
        long start = System.currentTimeMillis();
        // Rule 999 has no answer on the server, and (2, Network error) is reported only after one
        // retry wait.
        unit.Load("", 999);
        assertTrue(Host.Await("fail.OnFailedToLoad[2, Network error]", 5000));
        assertTrue(System.currentTimeMillis() - start >= Task.m_waiting);
        // After a failed load the next one waits for the timer first, then tries once.
        AdServer.PutAdUnit(999, 1, new JSONObject().put("B", Block("late")).toString());
        start = System.currentTimeMillis();
        unit.Load("", 999);
        assertTrue(Host.Await("fail.OnLoaded", 5000));
        assertTrue(System.currentTimeMillis() - start >= Task.m_waiting);
        // A block that does not parse takes the same retry.
        YBanner cross = new YBanner(EAdNetworkType._CROSS_PROMOTION);
        cross.AddListener(Host.Listener("bad", IOnExampleAdUnit.class));
        // "{}" lacks every key; the failure is not reported at once but only after the retry, as
        // 3, No fill.
        cross.Load("{}", 8);
        assertFalse(Host.Has("bad.OnFailedToLoad"));
        assertTrue(Host.Await("bad.OnFailedToLoad[3, No fill]", 5000));
        // So does a block whose media name has no numeric size.
        YBanner sized = new YBanner(EAdNetworkType._CROSS_PROMOTION);
        sized.AddListener(Host.Listener("sized", IOnExampleAdUnit.class));
        // vid/clip_axb.mp4 has no numeric WxH size, and the load fails the same way as a block
        // that does not parse.
        sized.Load(new JSONObject(Block("s")).put("V", "vid/clip_axb.mp4").toString(), 9);
        assertTrue(Host.Await("sized.OnFailedToLoad[3, No fill]", 5000));
    }
}
