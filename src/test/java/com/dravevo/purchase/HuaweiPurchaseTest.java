/*
 * Tests YovoPurchase on store 1 against the IapStore catalogue, going through HuaweiActivity and
 * the store's purchase screen. SetUp uses the full Host.Start, fills a catalogue with types 0, 1
 * and 2, makes a fresh store and waits for OnCreateProductFinish. Screen plays the Android side of
 * one purchase and must follow each buy that opens the store screen. Unlike the Google store,
 * prices are reported in raw micros, so 990000 stays [990000].
 */
package com.dravevo.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ElteTec.aefishing.Host;
import com.dravevo.purchase.databinding.ActivityHuaweiBinding;
import com.huawei.hms.iap.IapStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Store 1 (Huawei IAP) through YovoPurchase, HuaweiActivity and the store's purchase screen. */
@RunWith(RobolectricTestRunner.class)
public class HuaweiPurchaseTest {
    private YovoPurchase m_store;

    @Before
    public void SetUp() throws Exception {
        Host.Start(2);
        IapStore.Clear();
        IapStore.Add("t.coins", 0, "Coins", "A bag of coins", 990000, "EUR");
        IapStore.Add("t.noads", 1, "No ads", "Removes the ads", 2990000, "EUR");
        IapStore.Add("t.vip", 2, "VIP", "VIP club", 4990000, "EUR");
        m_store = Host.NewStore(1);
        m_store.Init();
        m_store.CreateProduct(new String[]{"0", "1", "2"}, new String[]{"t.coins", "t.noads", "t.vip"}, new String[]{"true", "false", "false"});
        assertTrue(Host.Await("store1.OnCreateProductFinish", 2000));
    }

    /** Android's part of a purchase: HuaweiActivity, then the store's screen, whose result goes back to it. */
    private Activity Screen() throws Exception {
        Host.Pump();
        Activity purchase = Host.Launch(Host.m_activity);
        Activity screen = Host.Launch(purchase);
        shadowOf(purchase).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return purchase;
    }

    @Test
    public void Job() throws Exception {
        m_store.GetProductInfo();
        m_store.BuyConsumable("t.coins");
        Screen();
        // SetUp waited only for the create step, so the init callback is checked here, after the
        // fact.
        assertTrue(Host.Has("store1.OnInit[true, false]"));
        assertEquals(1, Host.ml_calls.stream().filter(c -> c.startsWith("store1.OnCreateProductFinish")).count());
        assertTrue(Host.Has("store1.OnGetProductInfo[0, t.coins, Coins, A bag of coins, [], [990000], EUR, , , ]"));
        assertTrue(Host.Has("store1.OnGetProductInfo[1, t.noads, No ads, Removes the ads, [], [2990000], EUR, , , ]"));
        assertTrue(Host.Has("store1.OnGetProductInfo[2, t.vip, VIP, VIP club, [], [4990000], EUR, , , ]"));
        assertTrue(Host.Has("store1.OnBuyShow[0, t.coins]"));
        // With nothing set paid, the store screen's result turns into a failure with code 60000.
        assertTrue(Host.Has("store1.OnBuyFailed[0, t.coins, 60000]"));
    }

    /** Paid: done, the consumable consumed (not restored), the non-consumable owned (restored, bought already). */
    @Test
    public void Paid() throws Exception {
        IapStore.SetPaid("t.coins");
        m_store.BuyConsumable("t.coins");
        Activity purchase = Screen();
        // Screen returns the HuaweiActivity that got the result, which must finish once it has
        // handled it.
        assertTrue(purchase instanceof HuaweiActivity && purchase.isFinishing());
        assertTrue(Host.Has("store1.OnBuyDone[0, t.coins, "));
        IapStore.SetPaid("t.noads");
        m_store.BuyNonConsumable("t.noads");
        Screen();
        // This second buy runs without Screen: the already-owned answer must come without the
        // store screen, needing only the pump below.
        m_store.BuyNonConsumable("t.noads");
        m_store.Restore();
        Host.Pump();
        assertTrue(Host.Has("store1.OnBuyAlready[1, t.noads]"));
        assertTrue(Host.Has("store1.OnRestore[1, t.noads]"));
        // The consumable was consumed after its purchase, so Restore reports only the
        // non-consumable.
        assertFalse(Host.Has("store1.OnRestore[0"));
    }

    @Test
    public void BindingAttachesToParent() {
        FrameLayout parent = new FrameLayout(Host.m_activity);
        // With attachToParent set to true, the inflated root is added to parent, which the
        // assertion checks.
        ActivityHuaweiBinding binding = ActivityHuaweiBinding.inflate(Host.m_activity.getLayoutInflater(), parent, true);
        assertSame(parent, binding.getRoot().getParent());
    }
}
