/*
 * Connects to Google Play Billing and keeps the connection, buys products and reports each answer
 * to the host's IOnClient. Init builds the client and connects. A drop triggers reconnects until
 * GetReTry refuses, and a successful setup resets the count. Product lists are filled by
 * asynchronous detail queries. A buy finds the created product, records its type and id and
 * launches Play's purchase screen. Its outcome arrives later in onPurchasesUpdated and is reported
 * against that recorded pair. Paid consumables listed for auto-consume are consumed and other paid
 * purchases are acknowledged.
 */
package com.dravevo.purchase.client;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.dravevo.purchase.YovoPurchase;
import com.dravevo.purchase.common.YProduct;
import com.prinera.yovoplugin.core.Stat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Google Play Billing client. Play answers on the main thread, and so do the IOnClient calls.
 * One purchase at a time: its answer is reported for m_productType / m_idProductBuyNow.
 */
public class PurchaseClientGoogle extends PurchaseClient implements BillingClientStateListener, PurchasesUpdatedListener
{
    /**
     * Null until Init runs, so every other store call needs Init first.
     */
    private BillingClient mc_billingClient = null;
    /**
     * Counts reconnect attempts since the last successful setup; it is reset only in
     * onBillingSetupFinished.
     */
    private int m_retryCount = 0;

    @Override
    public void Init()
    {
        mc_billingClient = BillingClient.newBuilder(YovoPurchase._get().m_activity).setListener(this).enablePendingPurchases().build();
        mc_billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult p_result)
    {
        // Every setup answer, first connect or reconnect, updates the flag and calls OnInit again.
        m_isBillingConnected = p_result.getResponseCode() == BillingClient.BillingResponseCode.OK;
        if (m_isBillingConnected)
            m_retryCount = 0;
        YovoPurchase._get().mi_onClient.OnInit(m_isBillingConnected, false); // Google keeps no cache here
    }

    @Override
    public void onBillingServiceDisconnected()
    {
        m_isBillingConnected = false;
        // Post-increment passes the count before this attempt: with GetReTry's limit of 3, counts
        // 0, 1 and 2 reconnect, and the fourth drop in a row gives up.
        if (GetReTry(m_retryCount++))
            mc_billingClient.startConnection(this);
    }

    @Override
    protected void CreateConsumable(String[] p_l_id)
    {
        super.CreateConsumable(p_l_id);
        // The base call runs before the query, and the query adds details to the list
        // asynchronously.
        QueryProducts(p_l_id, ProductType._CONSUMABLE, ml_productConsumable);
    }

    @Override
    protected void CreateNonConsumable(String[] p_l_id)
    {
        super.CreateNonConsumable(p_l_id);
        QueryProducts(p_l_id, ProductType._NON_CONSUMABLE, ml_productNonConsumable);
    }

    @Override
    protected void CreateSubscription(String[] p_l_id)
    {
        super.CreateSubscription(p_l_id);
        QueryProducts(p_l_id, ProductType._SUBSCRIPTION, ml_productSubscription);
    }

    /** Fills p_l_product with the products Play knows (unknown ids are missing), then CreateProductFinish. */
    private void QueryProducts(String[] p_l_id, int p_type, List<YProduct> p_l_product)
    {
        List<QueryProductDetailsParams.Product> l_product = new ArrayList<>();
        for (String id : p_l_id)
            l_product.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(BillingType(p_type)).build());
        // Runs asynchronously. The list is filled only when Play answers, so a product cannot be
        // bought before then.
        mc_billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(l_product).build(), (p_result, p_l_details) -> {
            // A failed query is only logged: the loop still runs over whatever list Play returned,
            // and CreateProductFinish is still called, so creation finishes either way.
            if (p_result.getResponseCode() != BillingClient.BillingResponseCode.OK)
                Stat.CrashWarn(getClass().getName(), "QueryProducts", String.valueOf(p_result.getResponseCode()), "product details");
            for (ProductDetails details : p_l_details)
                p_l_product.add(new YProduct().SetProductGoogle(details, p_type));
            CreateProductFinish();
        });
    }

    @Override
    public void ProductConsumeClear(String p_id, boolean p_forever) // Google keeps no local record: the owned purchase is consumed either way
    {
        // Only INAPP purchases are queried, so a subscription id matches nothing here.
        mc_billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), (p_result, p_l_purchase) -> {
            for (Purchase purchase : p_l_purchase)
                if (purchase.getProducts().contains(p_id))
                    Consume(purchase);
        });
    }

    @Override
    public void BuyConsumable(String p_id) { Buy(ProductType._CONSUMABLE, ml_productConsumable, p_id, 0); }

    @Override
    public void BuyNonConsumable(String p_id) { Buy(ProductType._NON_CONSUMABLE, ml_productNonConsumable, p_id, 0); }

    @Override
    public void BuySubscription(String p_id, int p_planIndex) { Buy(ProductType._SUBSCRIPTION, ml_productSubscription, p_id, p_planIndex); }

    /** A subscription is bought with its offer at p_planIndex; a product not created is a failed buy. */
    private void Buy(int p_type, List<YProduct> p_l_product, String p_id, int p_planIndex)
    {
        // A product whose details never arrived is absent, so buying it fails at once with
        // ITEM_UNAVAILABLE, and the recorded pending purchase is left unchanged.
        YProduct product = Find(p_l_product, p_id);
        if (product == null)
        {
            YovoPurchase._get().mi_onClient.OnBuyFailed(p_type, p_id, BillingClient.BillingResponseCode.ITEM_UNAVAILABLE);
            return;
        }
        // Recorded before launching, because onPurchasesUpdated has no other way to know what was
        // bought.
        m_productType = p_type;
        m_idProductBuyNow = p_id;
        ProductDetails details = product.GetProductGoogle();
        // For a subscription, p_planIndex must index the product's subscription offer list; its
        // offer token picks the plan.
        BillingFlowParams.ProductDetailsParams params = p_type == ProductType._SUBSCRIPTION
                ? BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).setOfferToken(details.getSubscriptionOfferDetails().get(p_planIndex).getOfferToken()).build()
                : BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build();
        BillingResult result = mc_billingClient.launchBillingFlow(YovoPurchase._get().m_activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params)).build());
        // OK only means the purchase screen opened; the purchase itself is reported later through
        // onPurchasesUpdated.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK)
            YovoPurchase._get().mi_onClient.OnBuyShow(p_type, p_id);
        else
            YovoPurchase._get().mi_onClient.OnBuyFailed(p_type, p_id, result.getResponseCode());
    }

    @Override
    public void onPurchasesUpdated(BillingResult p_result, List<Purchase> p_l_purchase)
    {
        int code = p_result.getResponseCode();
        // OK with a null list is not treated as success; it falls to the last branch and is
        // reported as OnBuyFailed with code OK.
        if (code == BillingClient.BillingResponseCode.OK && p_l_purchase != null)
        {
            for (Purchase purchase : p_l_purchase)
            {
                // Only the first product id of a purchase is reported, while the type comes from
                // the recorded buy rather than the purchase.
                String id = purchase.getProducts().get(0);
                // OnBuyDone is reported for pending purchases too, with the mapped state, before
                // any consume or acknowledge.
                YovoPurchase._get().mi_onClient.OnBuyDone(m_productType, id, purchase.getSignature(), purchase.getOriginalJson(), GetPurchaseState(purchase.getPurchaseState()));
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) // a pending one is finished when it is paid
                    continue;
                // Consuming completes a consumable on its own, so acknowledging is only for
                // purchases not consumed here: non-auto consumables, non-consumables and
                // subscriptions.
                if (m_productType == ProductType._CONSUMABLE && ml_autoConsume.contains(id))
                    Consume(purchase);
                else if (!purchase.isAcknowledged())
                    mc_billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                            p_ack -> Stat.PrintLog(getClass().getName(), "acknowledge", id, String.valueOf(p_ack.getResponseCode())));
            }
        }
        else if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
            YovoPurchase._get().mi_onClient.OnBuyAlready(m_productType, m_idProductBuyNow);
        else
            YovoPurchase._get().mi_onClient.OnBuyFailed(m_productType, m_idProductBuyNow, code);
    }

    @Override
    protected void RestoreConsumable() { RestoreList(ProductType._CONSUMABLE, ml_productConsumable); }

    @Override
    protected void RestoreNonConsumable() { RestoreList(ProductType._NON_CONSUMABLE, ml_productNonConsumable); }

    @Override
    protected void RestoreSubscription() { RestoreList(ProductType._SUBSCRIPTION, ml_productSubscription); }

    /** OnRestore for each owned purchase of a product in p_l_product. */
    private void RestoreList(int p_type, List<YProduct> p_l_product)
    {
        // Consumables and non-consumables are both INAPP to Play, so the query returns both, and
        // the Find filter keeps only the ids of the list being restored.
        mc_billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingType(p_type)).build(), (p_result, p_l_purchase) -> {
            for (Purchase purchase : p_l_purchase)
                if (Find(p_l_product, purchase.getProducts().get(0)) != null)
                    YovoPurchase._get().mi_onClient.OnRestore(p_type, purchase.getProducts().get(0));
        });
    }

    private void Consume(Purchase p_purchase)
    {
        // Fire and forget: the result is only logged, so a failed consume is not retried.
        mc_billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(p_purchase.getPurchaseToken()).build(),
                (p_result, p_token) -> Stat.PrintLog(getClass().getName(), "consume", p_token, String.valueOf(p_result.getResponseCode())));
    }

    private static YProduct Find(List<YProduct> p_l_product, String p_id)
    {
        // A null list is treated as empty; matching is by exact id, first match wins.
        if (p_l_product != null)
            for (YProduct product : p_l_product)
                if (product.GetIdProduct().equals(p_id))
                    return product;
        return null;
    }

    /**
     * Play knows only two kinds, so consumable and non-consumable both map to INAPP.
     */
    private static String BillingType(int p_type) { return p_type == ProductType._SUBSCRIPTION ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP; }

    /** Google's PURCHASED 1, PENDING 2 and UNSPECIFIED_STATE 0 onto PurchaseClient.PurchaseState. */
    @Override
    protected int GetPurchaseState(int p_s)
    {
        switch (p_s)
        {
            case Purchase.PurchaseState.PURCHASED: return PurchaseState._PURCHASED;
            case Purchase.PurchaseState.PENDING: return PurchaseState._PENDING;
            default: return PurchaseState._NONE;
        }
    }

    /**
     * True for counts 0 to 2, so at most three reconnects between successful setups.
     */
    @Override
    protected boolean GetReTry(int p_retryCount) { return p_retryCount < 3; }
}
