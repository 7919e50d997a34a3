/*
 * Runs a single Robolectric test that drives a whole game session through the ad plug-in and both
 * purchase stores, printing every listener callback through Host as listener.Method[args]. run
 * calls the step methods in the order of their printed headings, 1 to 14. All steps share
 * Host.m_activity and the one recorded-call list, which only Host.Start clears. Host.Await
 * therefore also matches lines left by earlier steps, so a step that waits twice for the same
 * callback needs a longer prefix. No Await result is checked: a late callback only shows up as a
 * missing line in the output.
 */
package com.ElteTec.aefishing;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import adserver.AdServer;
import com.android.billingclient.api.PlayStore;
import com.dravevo.purchase.YovoPurchase;
import com.google.android.gms.ads.AdView;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.huawei.hms.iap.IapStore;
import com.prinera.yovoplugin.core.AdNetworkInit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.exampleNetworks.ExampleBanner_ADMOB;
import com.prinera.yovoplugin.exampleNetworks.ExampleGameTop_GAME_OFFERS;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitial_ADMOB;
import com.prinera.yovoplugin.exampleNetworks.ExampleReward_ADMOB;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;
import com.prinera.yovoplugin.extra.RequestPermissionView;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.Task;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YAdUnitType;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YBanner;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YInterstitial;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YReward;
import com.prinera.yovoplugin.yovoImplementations.view.YActivity;
import com.prinera.yovoplugin.yovoImplementations.view.YBannerBackgroundView;
import com.prinera.yovoplugin.yovoImplementations.view.YBannerView;
import com.prinera.yovoplugin.yovoImplementations.view.YGameListView;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.IntFunction;

/**
 * The start: Unity's part of a game that uses both libraries, run under Robolectric. Every
 * callback is printed as listener.Method[arguments]. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Start must run first: it sets Host.m_activity, which every later step and Host.NewStore
     * read, and empties the recorded calls.
     */
    @Test
    public void run() throws Exception {
        System.out.println("== 1. DevInfo + Init");
        // The argument goes to DevInfo.Init as the content rating; step 2's heading prints the
        // personalization flag that follows from it.
        Host.Start(2);
        AdNetworks();
        AdMob();
        OwnAds();
        GameOffers();
        BannerBackground();
        ClientIdAndReferrer();
        CameraPermission();
        GoogleStore();
        HuaweiStore();
    }

    // jobs 2-5, 12
    private void AdNetworks() throws Exception {
        var networks = AdNetworkInit._get();
        networks.AddAdmob("ca-app-pub-3940256099942544~3347511713");
        // AddAdmob posts work to the main looper, and the pump runs it before GetPersonalized is
        // read for the heading; the other networks are added without a pump and nothing of theirs
        // is read back.
        Host.Pump();
        System.out.println("== 2. AddAdmob (adult: consent flow ran, npa=" + networks.GetPersonalized() + "), other networks");
        networks.AddFacebook("fb-app-7");
        networks.AddUnityAds("4021337");
        networks.AddHuAds("hu-app-7");
        networks.AddAppLovin("applovin-key-7");
        networks.AddIronSource("iron-key-7");
    }

    private void AdMob() throws Exception {
        System.out.println("== 3. AdMob banner: load, show, gravity top, click, hide, load with an empty id");
        var unit = IOnExampleAdUnit.class;
        // The content frame is where the banner's AdView and the full-screen ads are attached, so
        // the later taps look for them among its children.
        ViewGroup content = Host.m_activity.findViewById(android.R.id.content);
        var banner = new ExampleBanner_ADMOB(Host.Listener("banner", unit), 1);
        banner.Load("ca-app-pub-3940256099942544/6300978111", 0);
        Host.Await("banner.OnLoaded", 2000);
        banner.Show(0);
        banner.SetGravity(0);
        // Every AdView child of the content frame is clicked, not just the first; the click comes
        // after SetGravity(0), which the heading calls the top gravity.
        for (int i = 0; i < content.getChildCount(); i++)
            if (content.getChildAt(i) instanceof AdView) content.getChildAt(i).performClick();
        banner.Hide();
        // An empty unit id is loaded on purpose so that the wait below is for OnFailedToLoad.
        banner.Load("", 1);
        Host.Await("banner.OnFailedToLoad", 2000);
        // Assumes the full-screen ad is the last child added to the content frame and that its
        // first child is the close button; the pump between the taps lets the ad's click handling
        // run before the ad is closed.
        Runnable tapAndClose = () -> { // the user taps the full-screen ad, then its close button
            var ad = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
            ad.performClick();
            Host.Pump();
            ad.getChildAt(0).performClick();
        };
        System.out.println("== 4. AdMob interstitial");
        var interstitial = new ExampleInterstitial_ADMOB(Host.Listener("interstitial", unit));
        interstitial.Load("ca-app-pub-3940256099942544/1033173712", 0);
        Host.Await("interstitial.OnLoaded", 2000);
        interstitial.Show(0);
        tapAndClose.run();
        System.out.println("== 5. AdMob rewarded");
        var reward = new ExampleReward_ADMOB(Host.Listener("reward", unit));
        reward.Load("ca-app-pub-3940256099942544/5224354917", 0);
        Host.Await("reward.OnLoaded", 2000);
        reward.Show(0);
        tapAndClose.run();
    }

    private void CameraPermission() throws Exception {
        System.out.println("== 12. camera permission: granted, then denied");
        var app = Shadows.shadowOf(Host.m_activity.getApplication());
        // With the permission granted, Show still starts an activity; the first Launch only
        // consumes that start, and its result is not used.
        app.grantPermissions(Manifest.permission.CAMERA);
        RequestPermissionView.Show();
        Host.Launch(Host.m_activity);
        app.denyPermissions(Manifest.permission.CAMERA);
        RequestPermissionView.Show();
        // After the denial, Launch returns the permission activity, whose last permission request
        // is answered below.
        var view = Host.Launch(Host.m_activity); // the user answers the system dialog: deny
        var asked = Shadows.shadowOf(view).getLastRequestedPermission();
        // The answer is passed back with the same request code and permissions that the activity
        // asked for, as the system dialog would do.
        view.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
    }

    // jobs 6, 7
    private void OwnAds() throws Exception {
        System.out.println("== 6. Own ads from the ad server: banner, a rule it does not know, interstitial, rewarded video");
        var unit = IOnExampleAdUnit.class;
        // The icon, screen and video paths match the I, S and V fields of the block JSON below, so
        // the plug-in fetches these files from the ad server.
        AdServer.PutFile("img/own_icon.png", Host.Png(128, 128, 0xFFE0A020));
        AdServer.PutFile("img/own_screen_320x480.png", Host.Png(320, 480, 0xFF3060A0));
        AdServer.PutFile("video/own_clip_320x480.mp4", new byte[4096]); // Robolectric does not decode it
        // For id 501 this gives Y "own501" and C "c=501"; the same builder makes the inline block
        // for id 777 in step 7.
        IntFunction<String> block = id -> "{\"Y\":\"own" + id + "\",\"V\":\"video/own_clip_320x480.mp4\",\"I\":\"img/own_icon.png\","
                + "\"S\":\"img/own_screen_320x480.png\",\"C\":\"c=" + id + "\",\"T\":\"Own game " + id + "\",\"D\":\"Play it now\"}";
        // type runs from 1 to 3, so rules 501, 502 and 503 are stored with types 1, 2 and 3; the
        // block is put under "B" as a JSON string, not as a nested object.
        for (int type = 1; type <= 3; type++) // rules 501 banner, 502 interstitial, 503 rewarded
            AdServer.PutAdUnit(500 + type, type, new JSONObject().put("B", block.apply(500 + type)).toString());
        // Shortened for the run: the retry's wait and the countdowns (seconds)
        Task.m_waiting = 500;
        // These statics keep their shortened values for the rest of the run; the countdown loop
        // further down waits about 5 seconds at most, and that needs the 2- and 3-second
        // countdowns set here.
        YInterstitial.m_timeToClose = 2;
        YReward.m_timeToReward = 3;
        // The user's taps land on the plug-in's views
        interface Tap { View On(Class<?> c, Object o, String f) throws Exception; }
        // Reads a private View field by reflection; a renamed field makes this throw and stops the
        // run.
        Tap view = (c, o, f) -> { var x = c.getDeclaredField(f); x.setAccessible(true); return (View) x.get(o); };
        var banner = new YBanner(EAdNetworkType._YOVO_ADVERTISING);
        banner.AddListener(Host.Listener("ownBanner", unit));
        banner.Load("", 501);
        Host.Await("ownBanner.OnLoaded", 5000);
        banner.Show(501);
        Host.Pump();
        var bannerView = YBannerView._get();
        // Taps the plug-in's own banner view, and Launch then handles whatever the tap started,
        // either an activity or a link printed as android.open.
        view.On(bannerView.getClass(), bannerView, "m_bannerView").performClick();
        Host.Launch(Host.m_activity);
        banner.Hide();
        var lost = new YBanner(EAdNetworkType._YOVO_ADVERTISING);
        lost.AddListener(Host.Listener("ownUnknownRule", unit));
        // Rule 599 was never stored on the server, so the load fails; with the 500 ms retry wait
        // set above, the 5-second wait covers the single retry.
        lost.Load("", 599);
        Host.Await("ownUnknownRule.OnFailedToLoad", 5000); // after one retry
        // With rules 502 + i the units load 502 (interstitial), 503 (rewarded) and 504; rule 504
        // is not on the server, so the cross-promotion unit gets its block inline as the first
        // Load argument.
        YAdUnitType[] units = {
                new YInterstitial(EAdNetworkType._YOVO_ADVERTISING),
                new YReward(EAdNetworkType._EXCHANGE),
                new YInterstitial(EAdNetworkType._CROSS_PROMOTION)};
        String[] names = {"ownInterstitial", "ownReward", "crossInterstitial"};
        for (int i = 0; i < units.length; i++) {
            if (i == 2)
                System.out.println("== 7. Cross promotion: the rule JSON is the ad block");
            units[i].AddListener(Host.Listener(names[i], unit));
            units[i].Load(i == 2 ? block.apply(777) : "", 502 + i);
            Host.Await(names[i] + ".OnLoaded", 5000);
            units[i].Show(502 + i);
            // Show starts the full-screen YActivity, and Launch creates and resumes it so that its
            // private views can be read.
            var screen = Host.Launch(Host.m_activity);
            var close = view.On(YActivity.class, screen, "m_close");
            // Await("-") never matches, because every recorded line begins with a listener name or
            // "android.", so each pass just pumps the looper for about 50 ms; the loop ends once
            // the countdown makes the close button visible, or after 100 passes.
            for (int t = 0; t < 100 && close.getVisibility() != View.VISIBLE; t++)
                Host.Await("-", 50); // the countdown; the close button shows at its end
            view.On(YActivity.class, screen, "m_screen").performClick();
            // Tapping the ad screen starts an activity or a link from YActivity itself, so the
            // launch is taken from screen and not from the game activity.
            Host.Launch(screen);
            close.performClick();
        }
    }

    // job 8
    private void GameOffers() throws Exception {
        System.out.println("== 8. Game offers: two loaded, one shown and clicked, a row of the list clicked");
        var unit = IOnExampleAdUnit.class;
        // The number given at construction is also the second Load argument used for that offer
        // below.
        var fishing = new ExampleGameTop_GAME_OFFERS(Host.Listener("offer1", unit), 0);
        var race = new ExampleGameTop_GAME_OFFERS(Host.Listener("offer2", unit), 1);
        AdServer.PutFile("img/offer1.png", Host.Png(96, 96, 0xFF2080C0));
        AdServer.PutFile("img/offer2.png", Host.Png(96, 96, 0xFFC04020));
        fishing.Load("{\"I\":\"img/offer1.png\",\"T\":\"Deep Fishing\",\"C\":\"a=42&x=1\",\"R\":4}", 0);
        race.Load("{\"I\":\"img/offer2.png\",\"T\":\"Road Race\",\"C\":\"a=43&x=1\",\"R\":5}", 1);
        Host.Await("offer1.OnLoaded", 5000);
        Host.Await("offer2.OnLoaded", 5000);
        fishing.SetGravity(4);
        fishing.Show(0);
        Host.Pump();
        // The player taps the offer's icon: the shown image with a click listener inside a clickable frame.
        var views = new ArrayDeque<View>(List.of(Host.m_activity.getWindow().getDecorView()));
        while (!views.isEmpty()) {
            var view = views.poll();
            if (view instanceof ViewGroup group)
                for (int i = 0; i < group.getChildCount(); i++) views.add(group.getChildAt(i));
            else if (view.isShown() && view.hasOnClickListeners() && ((View) view.getParent()).hasOnClickListeners())
                view.performClick();
        }
        // The tap on the icon starts the game-list activity, which is created here.
        var list = Host.Launch(Host.m_activity);
        // The list: a ScrollView around the close button and one row (icon, text, install button) per offer.
        var rows = (ViewGroup) ((ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        ((ViewGroup) rows.getChildAt(1)).getChildAt(2).performClick();
        // The install tap starts something from the list activity, so the launch is taken from its
        // kept instance.
        Host.Launch(YGameListView.mc_this);
        // Index 0 is the item that comes before the rows in the same container, the close button
        // named in the layout comment.
        rows.getChildAt(0).performClick();
        fishing.Hide();
        Host.Pump();
    }

    // job 9
    private void BannerBackground() throws Exception {
        System.out.println("== 9. Banner background strip");
        var strip = YBannerBackgroundView._get();
        // The strip is switched off, given its colour and switched on again, so the printout shows
        // the state after a full off-on cycle.
        strip.BackgroundSet(false);
        strip.BackgroundSetColor(Color.parseColor("#804020"));
        strip.BackgroundSet(true);
        strip.SetGravity(0);
        Host.Pump();
        // the strip has no listener: its state, read from the view
        var field = strip.getClass().getDeclaredField("m_backgrountView");
        field.setAccessible(true);
        var view = (View) field.get(strip);
        // #804020 parses to 0xFF804020, which Integer.toHexString prints as ff804020; top is true
        // only when the vertical gravity bits equal Gravity.TOP after SetGravity(0).
        System.out.println("strip[visible=" + (view.getVisibility() == View.VISIBLE) + ", color=#" + Integer.toHexString(((ColorDrawable) view.getBackground()).getColor())
                + ", top=" + ((((FrameLayout.LayoutParams) view.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) + "]");
    }

    // jobs 10, 11
    private void ClientIdAndReferrer() throws Exception {
        System.out.println("== 10. advertising id");
        // Must come before GetClientID, because it installs the Play packages and binds the id
        // service that the client reads from.
        Host.PlayServicesAdId("38400000-8cf0-11bd-b23e-10b96e40000d", false);
        DevInfo._get().GetClientID();
        Host.Await("client.OnGetClientID", 5000);
        System.out.println("== 11. install referrer (0 Google, 1 Huawei)");
        // The referrer is handed back exactly as given, still URL-encoded.
        Host.PlayStoreReferrer("utm_source%3Dpromo%26utm_medium%3Dcpc");
        DevInfo._get().GetInstallRefferer(0);
        Host.Await("client.OnInstallRefferer", 3000);
        InstallReferrerClient.SetReferrer("utm_source=appgallery&utm_medium=ads");
        DevInfo._get().GetInstallRefferer(1);
        // The Google referrer already recorded a line starting with client.OnInstallRefferer, so
        // the shorter prefix would match at once; the longer prefix waits for the Huawei answer.
        Host.Await("client.OnInstallRefferer[utm_source=appgallery", 3000);
    }

    // job 13
    private void GoogleStore() throws Exception {
        System.out.println("== 13. Google store");
        // Clear removes the catalogue of any earlier run; prices are in micros, so 990000 is 0.99
        // USD.
        PlayStore.Clear(); // the run's catalogue, nothing set paid
        PlayStore.Add("{productId:'coins100',type:'inapp',title:'100 coins',description:'A bag of coins',oneTimePurchaseOfferDetails:{priceAmountMicros:990000,priceCurrencyCode:'USD'}}");
        PlayStore.Add("{productId:'noads',type:'inapp',title:'No ads',description:'Removes the ads',oneTimePurchaseOfferDetails:{priceAmountMicros:2990000,priceCurrencyCode:'USD'}}");
        PlayStore.Add("{productId:'vip',type:'subs',title:'VIP',description:'VIP club',subscriptionOfferDetails:["
                + "{offerTags:['monthly'],pricingPhases:[{priceAmountMicros:4990000,priceCurrencyCode:'USD',billingPeriod:'P1M'}]},"
                + "{offerTags:['yearly'],pricingPhases:[{priceAmountMicros:39990000,priceCurrencyCode:'USD',billingPeriod:'P1Y'}]}]}");
        // NewStore first drops the library's single kept instance, so Google store 0 gets a fresh
        // YovoPurchase with the listener "store0".
        YovoPurchase store = Host.NewStore(0);
        store.Init();
        Host.Await("store0.OnInit", 2000);
        // The three arrays are read by index: entry i pairs the type string, the product id and
        // the flag.
        store.CreateProduct(new String[]{"0", "1", "2"}, new String[]{"coins100", "noads", "vip"}, new String[]{"true", "false", "false"});
        Host.Await("store0.OnCreateProductFinish", 2000);
        store.GetProductInfo();
        store.BuyConsumable("coins100");
        // No wait is used after a buy: the pump runs what the purchase posted, and with nothing
        // set paid no buy completes.
        Host.Pump();
        store.BuyNonConsumable("noads");
        Host.Pump();
        store.BuySubscription("vip", 1);
        Host.Pump();
        store.ProductConsumeClear("coins100", true);
        store.Restore();
        Host.Pump();
    }

    // job 14
    private void HuaweiStore() throws Exception {
        System.out.println("== 14. Huawei store");
        // The Huawei catalogue takes the id, the type number, the title, the description, the
        // price in micros and the currency.
        IapStore.Clear(); // the run's catalogue, nothing set paid
        IapStore.Add("coins100", 0, "100 coins", "A bag of coins", 990000, "EUR");
        IapStore.Add("noads", 1, "No ads", "Removes the ads", 2990000, "EUR");
        IapStore.Add("vip", 2, "VIP", "VIP club", 4990000, "EUR");
        YovoPurchase store = Host.NewStore(1);
        store.Init();
        Host.Await("store1.OnInit", 2000);
        store.CreateProduct(new String[]{"0", "1", "2"}, new String[]{"coins100", "noads", "vip"}, new String[]{"true", "false", "false"});
        Host.Await("store1.OnCreateProductFinish", 2000);
        store.GetProductInfo();
        // Each buy needs exactly one call. The pump lets the buy start HuaweiActivity, Launch
        // creates it, the second Launch creates the store screen that it started, and
        // receiveResult delivers that screen's result code and intent back to HuaweiActivity.
        // Skipping a call would leave a started intent queued for a later Launch.
        Callable<Object> device = () -> { // HuaweiActivity, the store's screen (the user does not pay), its result back
            Host.Pump();
            var purchase = Host.Launch(Host.m_activity);
            var screen = Host.Launch(purchase);
            Shadows.shadowOf(purchase).receiveResult(screen.getIntent(), Shadows.shadowOf(screen).getResultCode(), Shadows.shadowOf(screen).getResultIntent());
            return null;
        };
        store.BuyConsumable("coins100");
        device.call();
        store.BuyNonConsumable("noads");
        device.call();
        store.BuySubscription("vip", 0);
        device.call();
        store.ProductConsumeClear("coins100", true);
        store.Restore();
        Host.Pump();
    }
}
