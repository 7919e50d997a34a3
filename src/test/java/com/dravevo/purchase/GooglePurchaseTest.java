/*
 * Tests YovoPurchase on store 0 against the PlayStore catalogue and compares the exact lines that
 * the listener records. SetUp builds a bare activity instead of calling Host.Start, so there is no
 * ad server or DevInfo. It then fills a three-product catalogue, makes a fresh store through
 * Host.NewStore and waits for OnInit[true, false]. Each test then creates products, buys them,
 * consumes or restores them, and checks for the recorded lines or counts them.
 */
package com.dravevo.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ElteTec.aefishing.Host;
import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.Purchase;
import com.dravevo.purchase.client.PurchaseClient.PurchaseState;
import com.dravevo.purchase.client.PurchaseClientGoogle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 13 (Google store) on the Play Billing stand-in; the store answers unpaid unless a test sets a product paid. */
@RunWith(RobolectricTestRunner.class)
public class GooglePurchaseTest {
    private YovoPurchase m_store;

    @Before
    public void SetUp() throws Exception {
        // Host.ml_calls is static and shared by every test class, so it is emptied before each
        // test.
        Host.ml_calls.clear();
        Host.m_activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayStore.Clear();
        PlayStore.Add("{productId:'coins',type:'inapp',title:'Coins',description:'100 coins',oneTimePurchaseOfferDetails:{priceAmountMicros:990000,priceCurrencyCode:'USD'}}");
        PlayStore.Add("{productId:'noads',type:'inapp',title:'No ads',description:'d',oneTimePurchaseOfferDetails:{priceAmountMicros:2990000,priceCurrencyCode:'USD'}}");
        PlayStore.Add("{productId:'vip',type:'subs',title:'VIP',description:'d',subscriptionOfferDetails:["
                + "{offerTags:['month'],pricingPhases:[{priceAmountMicros:4990000,priceCurrencyCode:'EUR',billingPeriod:'P1M'}]},"
                + "{offerTags:[],pricingPhases:[{priceAmountMicros:39990000,priceCurrencyCode:'EUR',billingPeriod:'P1Y'}]}]}");
        m_store = Host.NewStore(0);
        m_store.Init();
        assertTrue(Host.Await("store0.OnInit[true, false]", 2000));
    }

    private void Create(String[] _types, String[] _ids) throws InterruptedException {
        // The same four-entry flag array is passed whatever the number of ids, so both the
        // three-id and the four-id calls run with it.
        m_store.CreateProduct(_types, _ids, new String[]{"true", "0", "false", "1"});
        assertTrue(Host.Await("store0.OnCreateProductFinish", 2000));
    }

    private long Count(String _call) {
        // Counts matching lines, which catches duplicate callbacks that Host.Has would hide.
        return Host.ml_calls.stream().filter(line -> line.startsWith(_call)).count();
    }

    @Test
    public void Job() throws Exception {
        Create(new String[]{"0", "1", "2"}, new String[]{"coins", "noads", "vip"});
        m_store.GetProductInfo();
        // Google prices are reported in hundredths: 990000 micros becomes 99, and the vip offers
        // 4990000 and 39990000 become 499 and 3999; the vip offer with empty tags shows up as null
        // in the tag list.
        assertTrue(Host.Has("store0.OnGetProductInfo[0, coins, Coins, 100 coins, [], [99], USD, , , ]"));
        assertTrue(Host.Has("store0.OnGetProductInfo[2, vip, VIP, d, [month, null], [499, 3999], EUR, P1Y, P1Y, vip:0]"));
        assertTrue(Host.Has("store0.OnGetProductInfoFinish"));
        m_store.BuyConsumable("coins");
        Host.Pump();
        m_store.BuySubscription("vip", 1);
        Host.Pump();
        assertTrue(Host.Has("store0.OnBuyShow[0, coins]"));
        assertTrue(Host.Has("store0.OnBuyFailed[0, coins, 1]"));
        assertTrue(Host.Has("store0.OnBuyShow[2, vip]"));
        assertTrue(Host.Has("store0.OnBuyFailed[2, vip, 1]"));
        m_store.Restore();
        Host.Pump();
        // Nothing was set paid, so Restore reports no owned product at all.
        assertFalse(Host.Has("store0.OnRestore"));
    }

    @Test
    public void PaidPurchaseDoneConsumedAndRestored() throws Exception {
        Create(new String[]{"0", "1"}, new String[]{"coins", "noads"});
        PlayStore.SetPaid("coins");
        PlayStore.SetPaid("noads");
        m_store.BuyConsumable("coins");
        Host.Pump();
        assertTrue(Host.Has("store0.OnBuyDone[0, coins, , {\"productIds\":[\"coins\"]"));
        // The done callback must be the last recorded line, and it must end with the purchased
        // state.
        assertTrue(Host.ml_calls.get(Host.ml_calls.size() - 1).endsWith(", " + PurchaseState._PURCHASED + "]"));
        m_store.BuyConsumable("coins"); // consumed, so it sells again
        Host.Pump();
        assertEquals(2, Count("store0.OnBuyDone[0, coins"));
        m_store.BuyNonConsumable("noads");
        Host.Pump();
        // The second buy of the non-consumable must not sell it again: it gives OnBuyAlready, and
        // Count finds a single OnBuyDone.
        m_store.BuyNonConsumable("noads");
        Host.Pump();
        assertEquals(1, Count("store0.OnBuyDone[1, noads"));
        assertTrue(Host.Has("store0.OnBuyAlready[1, noads]"));
        m_store.Restore();
        Host.Pump();
        assertEquals(1, Count("store0.OnRestore"));
        assertTrue(Host.Has("store0.OnRestore[1, noads]"));
        m_store.ProductConsumeClear("noads", true);
        Host.Pump();
        // The list is emptied after the consume-clear so that the final assertion only sees what
        // the second Restore records.
        Host.ml_calls.clear();
        m_store.Restore();
        Host.Pump();
        assertFalse(Host.Has("store0.OnRestore"));
    }

    @Test
    public void CreateFinishesOnceAndUnknownIdFailsToBuy() throws Exception {
        // nosuch is not in the catalogue, yet OnCreateProductFinish must still come exactly once,
        // and buying it fails with code 4 without OnBuyShow.
        Create(new String[]{"0", "0", "1", "2"}, new String[]{"coins", "nosuch", "noads", "vip"});
        Host.Pump();
        assertEquals(1, Count("store0.OnCreateProductFinish"));
        m_store.BuyConsumable("nosuch");
        Host.Pump();
        assertTrue(Host.Has("store0.OnBuyFailed[0, nosuch, 4]"));
        assertFalse(Host.Has("store0.OnBuyShow"));
    }

    @Test
    public void StateMappingAndRetries() {
        // The anonymous subclass makes GetPurchaseState and GetReTry callable from the test.
        var client = new PurchaseClientGoogle() {
            int State(int _s) { return GetPurchaseState(_s); }
            boolean Retry(int _n) { return GetReTry(_n); }
        };
        assertEquals(PurchaseState._PURCHASED, client.State(Purchase.PurchaseState.PURCHASED));
        assertEquals(PurchaseState._PENDING, client.State(Purchase.PurchaseState.PENDING));
        assertEquals(PurchaseState._NONE, client.State(Purchase.PurchaseState.UNSPECIFIED_STATE));
        // The retry limit lies between 2 and 3: GetReTry(2) allows another try and GetReTry(3)
        // does not.
        assertTrue(client.Retry(2));
        assertFalse(client.Retry(3));
    }
}
