// Stands in for Play Billing's BillingClient: it connects at once and answers from PlayStore (the
// run's catalogue, paid marks and owned purchases), every answer on the main looper as Play's are.
// A purchase ends USER_CANCELED unless a test's own PlayStore.SetPaid call made the product paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BillingClient
{
    public @interface BillingResponseCode
    {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }
    public @interface ProductType
    {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private final PurchasesUpdatedListener mi_purchasesUpdated;
    private final Handler m_main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener p_listener) { mi_purchasesUpdated = p_listener; }

    public static Builder newBuilder(Context p_context) { return new Builder(); }

    public static final class Builder
    {
        private PurchasesUpdatedListener mi_listener;
        public Builder setListener(PurchasesUpdatedListener p_listener) { mi_listener = p_listener; return this; }
        public Builder enablePendingPurchases() { return this; }
        public BillingClient build() { return new BillingClient(mi_listener); }
    }

    private interface Answer { void Run() throws JSONException; }

    private void Post(Answer p_answer)
    {
        m_main.post(() -> {
            try { p_answer.Run(); }
            catch (JSONException e) { throw new RuntimeException(e); }
        });
    }

    /**
     * Setup always answers OK and onBillingServiceDisconnected is never called, so this connection
     * cannot drop the way Play's can.
     */
    public void startConnection(BillingClientStateListener p_listener)
    {
        Post(() -> p_listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    /** Answers the registered products whose id and type match; unknown ones are missing. */
    public void queryProductDetailsAsync(QueryProductDetailsParams p_params, ProductDetailsResponseListener p_listener)
    {
        Post(() -> {
            List<ProductDetails> l_details = new ArrayList<>();
            for (QueryProductDetailsParams.Product product : p_params.ml_product)
                if (PlayStore.ml_product.containsKey(product.m_productId) && PlayStore.Type(product.m_productId).equals(product.m_productType))
                    l_details.add(new ProductDetails(PlayStore.ml_product.get(product.m_productId)));
            p_listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), l_details);
        });
    }

    /** The purchase screen opens (OK); its end reaches the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity p_activity, BillingFlowParams p_params)
    {
        // Only the first ProductDetailsParams is read, and the activity and offer token are
        // ignored. The call returns OK even for an owned or unpaid product, whose outcome arrives
        // later through the PurchasesUpdatedListener.
        String id = p_params.ml_productDetailsParams.get(0).m_productDetails.getProductId();
        Post(() -> {
            if (PlayStore.ml_owned.containsKey(id))
                mi_purchasesUpdated.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED), null);
            else if (!PlayStore.ml_paid.contains(id))
                mi_purchasesUpdated.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            else
                mi_purchasesUpdated.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(new Purchase(PlayStore.Own(id))));
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams p_params, PurchasesResponseListener p_listener)
    {
        Post(() -> {
            List<Purchase> l_purchase = new ArrayList<>();
            for (Map.Entry<String, JSONObject> owned : PlayStore.ml_owned.entrySet())
                if (PlayStore.Type(owned.getKey()).equals(p_params.m_productType))
                    l_purchase.add(new Purchase(owned.getValue()));
            p_listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), l_purchase);
        });
    }

    /** The purchase is no longer owned, so it can be bought again. */
    public void consumeAsync(ConsumeParams p_params, ConsumeResponseListener p_listener)
    {
        Post(() -> {
            JSONObject purchase = PlayStore.Find(p_params.m_purchaseToken);
            if (purchase != null)
                PlayStore.ml_owned.values().remove(purchase);
            p_listener.onConsumeResponse(new BillingResult(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), p_params.m_purchaseToken);
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams p_params, AcknowledgePurchaseResponseListener p_listener)
    {
        Post(() -> {
            JSONObject purchase = PlayStore.Find(p_params.m_purchaseToken);
            // This marks the stored JSON that earlier Purchase objects of this purchase also read.
            // Their isAcknowledged turns true while getOriginalJson keeps the old text, whereas a
            // Play Purchase does not change after it is returned.
            if (purchase != null)
                purchase.put("acknowledged", true);
            p_listener.onAcknowledgePurchaseResponse(new BillingResult(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED));
        });
    }
}
