/*
 * Drives the AdMob example units, the consent and child-directed setup, the camera-permission
 * screen and a set of enum and layout rules under Robolectric. Each test starts the host, takes a
 * unit through Load and Show, then checks either the calls recorded in Host.ml_calls or the views
 * added to the activity's content frame. Await waits up to the given milliseconds for a recorded
 * call and Has checks one already recorded. A check that follows posted UI work needs a Host.Pump
 * before it.
 */
package com.prinera.yovoplugin;

import static com.ElteTec.aefishing.Host.Await;
import static com.ElteTec.aefishing.Host.Has;
import static com.ElteTec.aefishing.Host.Listener;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ElteTec.aefishing.Host;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.prinera.yovoplugin.core.AdNetworkInit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.DisplayInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;
import com.prinera.yovoplugin.enums.EGravity;
import com.prinera.yovoplugin.enums.EPivol;
import com.prinera.yovoplugin.exampleNetworks.ExampleBanner_ADMOB;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitial_ADMOB;
import com.prinera.yovoplugin.exampleNetworks.ExampleReward_ADMOB;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;
import com.prinera.yovoplugin.extra.RequestPermissionView;
import com.prinera.yovoplugin.yovoImplementations.view.YImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 2-5 and 12 (AdMob, consent, camera permission) and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdMobTest {
    /**
     * Every unit in this class reports to this one recorder under the name "unit", so its
     * callbacks appear in Host.ml_calls as "unit.Method[args]", as the Interstitial assertion
     * spells out.
     */
    private final IOnExampleAdUnit mi_unit = Listener("unit", IOnExampleAdUnit.class);

    // A full-screen ad is the last view over the content: tap it, then its close button.
    private static void TapAndClose() {
        ViewGroup content = Host.m_activity.findViewById(android.R.id.content);
        // Taking the last child relies on the ad being added after everything else in the content
        // frame; any view added later would be tapped instead.
        ViewGroup ad = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ad.performClick();
        // Pump lets the click be handled before the close button, the ad's first child, is
        // pressed.
        Host.Pump();
        ad.getChildAt(0).performClick();
    }

    @Test
    public void AdultConsentObtainedChildTagged() {
        // After Start(2) and AddAdmob, and once queued work has run, the personalised setting
        // reads "0".
        Host.Start(2);
        AdNetworkInit._get().AddAdmob("app");
        Host.Pump();
        assertEquals("0", AdNetworkInit._get().GetPersonalized());
        // After a restart with 0, the global request configuration must be child-directed; it is
        // read with no Pump, so AddAdmob has to set it before returning.
        Host.Start(0);
        AdNetworkInit._get().AddAdmob("app");
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
    }

    @Test
    public void Banner() throws Exception {
        Host.Start(0);
        ExampleBanner_ADMOB banner = new ExampleBanner_ADMOB(mi_unit, 1);
        banner.Load("ca-app-pub-1/2", 0);
        assertTrue(Await("unit.OnLoaded", 2000));
        banner.Show(0);
        banner.SetGravity(9); // unknown: bottom (80)
        ViewGroup content = Host.m_activity.findViewById(android.R.id.content);
        // The banner's AdView is the last child added to the content frame.
        AdView view = (AdView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(80, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
        view.performClick();
        // An empty ad unit id must end in OnFailedToLoad with "Invalid request", while the show
        // and click from the first load are already recorded.
        banner.Load("", 1);
        assertTrue(Await("unit.OnFailedToLoad[1, Invalid request]", 2000));
        assertTrue(Has("unit.OnShowing") && Has("unit.OnClicked"));
    }

    @Test
    public void BannerSlotsLoadedFromAnotherThread() throws Exception {
        Host.Start(0);
        ExampleBanner_ADMOB banner = new ExampleBanner_ADMOB(mi_unit, 0); // top: 49
        // Both loads run off the main thread, so the banner has to hand its view work over; join
        // and then Pump make sure both insertions ran before the views are counted.
        Thread game = new Thread(() -> { banner.Load("ca-app-pub-1/5", 0); banner.Load("ca-app-pub-1/6", 1); });
        game.start();
        game.join();
        Host.Pump();
        ViewGroup content = Host.m_activity.findViewById(android.R.id.content);
        // Each loaded slot adds its own AdView, and both must carry gravity 49, Gravity.TOP |
        // Gravity.CENTER_HORIZONTAL (48 | 1).
        int slots = 0;
        for (int i = 0; i < content.getChildCount(); i++)
            if (content.getChildAt(i) instanceof AdView) {
                slots++;
                assertEquals(49, ((FrameLayout.LayoutParams) content.getChildAt(i).getLayoutParams()).gravity);
            }
        assertEquals(2, slots);
    }

    @Test
    public void Interstitial() throws Exception {
        Host.Start(0);
        ExampleInterstitial_ADMOB ad = new ExampleInterstitial_ADMOB(mi_unit);
        ad.Load("ca-app-pub-1/3", 0);
        assertTrue(Await("unit.OnLoaded", 2000));
        ad.Show(0);
        TapAndClose();
        // The exact list fixes both the order and the absence of any other callback, so an extra
        // or reordered call fails the test.
        assertEquals("[unit.OnLoaded[], unit.OnShowing[], unit.OnClicked[], unit.OnClosed[], unit.OnDestroy[]]", Host.ml_calls.toString());
    }

    @Test
    public void Rewarded() throws Exception {
        Host.Start(0);
        ExampleReward_ADMOB ad = new ExampleReward_ADMOB(mi_unit);
        ad.Load("ca-app-pub-1/4", 0);
        assertTrue(Await("unit.OnLoaded", 2000));
        ad.Show(0);
        TapAndClose();
        // Same order as the interstitial, with OnRewarded between OnClicked and OnClosed.
        assertEquals("[unit.OnLoaded[], unit.OnShowing[], unit.OnClicked[], unit.OnRewarded[], unit.OnClosed[], unit.OnDestroy[]]", Host.ml_calls.toString());
    }

    @Test
    public void CameraPermission() throws Exception {
        Host.Start(0);
        // With the camera already granted, the launched permission screen reports 0 to the client
        // without asking.
        shadowOf(Host.m_activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RequestPermissionView.Show();
        Host.Launch(Host.m_activity);
        assertTrue(Has("client.OnCheckPermissionCamera[0]"));
        // Once denied, the screen asks with request code 144, and a PERMISSION_DENIED result (-1)
        // reaches the client as 1.
        shadowOf(Host.m_activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        RequestPermissionView.Show();
        Activity view = Host.Launch(Host.m_activity);
        assertEquals(144, shadowOf(view).getLastRequestedPermission().requestCode);
        view.onRequestPermissionsResult(144, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertTrue(Has("client.OnCheckPermissionCamera[1]"));
    }

    @Test
    public void Rules() {
        // Code 9 is unknown to GetName and maps to _NONE, the same code the Banner test turns into
        // bottom gravity.
        assertEquals(EGravity._NONE, EGravity.GetName(9));
        // ConvertionFB maps these raw codes to 2, 3, 0 and 1; any change to that mapping shows up
        // here.
        assertEquals(2, EAdUnitLoadFailed.ConvertionFB(1000));
        assertEquals(3, EAdUnitLoadFailed.ConvertionFB(1001));
        assertEquals(0, EAdUnitLoadFailed.ConvertionFB(2001));
        assertEquals(1, EAdUnitLoadFailed.ConvertionFB(1203));
        // YActivity's worked numbers on a 1080 x 1920 display: a 40 px star centred at 0.5 has its
        // left edge at 520, and the landscape icon (pivot right) and install button (pivot left)
        // meet at the centre before their 4-star-width moves.
        Host.Start(0);
        // The display size is set by hand so that the positions below come out at fixed pixel
        // values.
        DisplayInfo display = DevInfo._get().mc_displayInfo;
        display._WIDTH = 1080;
        display._HEIGHT = 1920;
        YImageView star = new YImageView(Host.m_activity, R.drawable.glstar1);
        star.SetSize(40, 40);
        star.SetPivol(EPivol._CENTER, EPivol._CENTER);
        // x: 0.5 * 1080 = 540, minus half the 40 px width, gives 520; y: 0.67 * 1920 = 1286.4,
        // minus 20, gives 1266.4.
        star.SetPos(display, 0.5f, 0.67f);
        assertEquals(520f, star.m_posX, 0.01f);
        assertEquals(1266.4f, star.m_image.getY(), 0.01f);
        ImageView icon = new ImageView(Host.m_activity);
        // With a right-bottom pivot on a 200 x 100 view: x = 540 - 200 = 340 and y = 1 * 1920 -
        // 100 = 1820.
        YImageView.SetPivol(icon, EPivol._RIGHT, EPivol._BOTTON, 200, 100);
        YImageView.SetPos(display, icon, 0.5f, 1);
        assertEquals(340f, icon.getX(), 0.01f);
        assertEquals(1820f, icon.getY(), 0.01f);
        // A left-top pivot takes the position as it is: x = 540 and y = 0.735 * 1920 = 1411.2, so
        // this left edge meets the right edge above at the centre.
        YImageView.SetPivol(icon, EPivol._LEFT, EPivol._TOP, 200, 100);
        YImageView.SetPos(display, icon, 0.5f, 0.735f);
        assertEquals(540f, icon.getX(), 0.01f);
        assertEquals(1411.2f, icon.getY(), 0.01f);
    }
}
