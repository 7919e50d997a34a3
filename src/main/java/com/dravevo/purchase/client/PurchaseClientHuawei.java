/*
 * Runs purchases through Huawei's in-app purchase kit and reports each outcome to the host's
 * IOnClient. Init checks the store environment, retrying on failure before reporting. Product
 * lists are filled from asynchronous product-info queries. A buy records the product's type and id
 * and creates a purchase intent, keeping its status in m_buyStatus, then opens HuaweiActivity.
 * That activity calls ShowBuy to start the purchase screen and OnBuyResult with its answer.
 * Restore and consume-clear walk the owned purchases of one price type through Owned.
 */
package com.dravevo.purchase.client;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.dravevo.purchase.HuaweiActivity;
import com.dravevo.purchase.YovoPurchase;
import com.dravevo.purchase.common.IOnClient;
import com.dravevo.purchase.common.YProduct;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;
import com.prinera.yovoplugin.core.Stat;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/**
 * Huawei IAP. ProductType numbers equal Huawei's IapClient.PriceType. A purchase runs through
 * HuaweiActivity, which starts the store's purchase screen (ShowBuy) and hands its result to
 * OnBuyResult. The store answers on the main thread.
 */
public class PurchaseClientHuawei extends PurchaseClient
{
    private static final int mk_reTryMax = 3; // isEnvReady attempts after the first

    /**
     * Request code for the purchase screen; HuaweiActivity passes on any result without checking
     * it.
     */
    private static final int mk_requestBuy = 4001;
    /**
     * Set by Buy's success listener and read by ShowBuy, so ShowBuy must only run after a
     * successful createPurchaseIntent.
     */
    private Status m_buyStatus = null; // the store's purchase screen for the purchase under way

    @Override
    public void Init() { Init(0); }

    private void Init(int p_retryCount)
    {
        // The IapClient is fetched anew from the current activity on every call.
        Client().isEnvReady()
                .addOnSuccessListener(result -> {
                    m_isBillingConnected = true;
                    OnClient().OnInit(true, false);
                })
                .addOnFailureListener(e -> {
                    CrashError("Init", e);
                    // With mk_reTryMax 3, counts 0, 1 and 2 retry, so there are four attempts in
                    // all before OnInit(false, false).
                    if (GetReTry(p_retryCount)) Init(p_retryCount + 1);
                    else OnClient().OnInit(false, false);
                });
    }

    @Override
    protected void CreateConsumable(String[] p_l_id)
    {
        super.CreateConsumable(p_l_id);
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

    /** Fills p_l_product with the store's product info (unknown ids are missing), then CreateProductFinish. */
    private void QueryProducts(String[] p_l_id, int p_type, List<YProduct> p_l_product)
    {
        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(p_type);
        req.setProductIds(Arrays.asList(p_l_id));
        Client().obtainProductInfo(req)
                .addOnSuccessListener(result -> {
                    for (ProductInfo info : result.getProductInfoList())
                        p_l_product.add(new YProduct(info));
                    // Products the store does not return are simply missing from the list.
                    CreateProductFinish();
                })
                .addOnFailureListener(e -> {
                    CrashError("QueryProducts", e);
                    // A failed query still finishes creation, leaving this list without the
                    // queried products.
                    CreateProductFinish();
                });
    }

    /** Consumes the owned purchase of consumable p_id (Huawei consumes only consumables). */
    @Override
    public void ProductConsumeClear(String p_id, boolean p_forever)
    {
        // Only consumable purchases are fetched; every owned one with this id is consumed, and
        // p_forever changes nothing.
        Owned(ProductType._CONSUMABLE, data -> {
            if (data.getProductId().equals(p_id)) Consume(data.getPurchaseToken());
        });
    }

    @Override
    public void BuyConsumable(String p_id) { Buy(ProductType._CONSUMABLE, p_id); }

    @Override
    public void BuyNonConsumable(String p_id) { Buy(ProductType._NON_CONSUMABLE, p_id); }

    /** A Huawei subscription product has one price, so p_planIndex is not used. */
    @Override
    public void BuySubscription(String p_id, int p_planIndex) { Buy(ProductType._SUBSCRIPTION, p_id); }

    private void Buy(int p_type, String p_id)
    {
        // Recorded before the async request, because ShowBuy and OnBuyResult report against this
        // pair.
        m_productType = p_type;
        m_idProductBuyNow = p_id;
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(p_id);
        req.setPriceType(p_type);
        Client().createPurchaseIntent(req)
                .addOnSuccessListener(result -> {
                    m_buyStatus = result.getStatus();
                    OnClient().OnBuyShow(p_type, p_id);
                    Activity activity = YovoPurchase._get().m_activity;
                    // HuaweiActivity's onCreate calls ShowBuy with itself, so the screen's result
                    // comes back to that activity.
                    activity.startActivity(new Intent(activity, HuaweiActivity.class));
                })
                .addOnFailureListener(e -> {
                    // Errors other than IapApiException carry no store code and are reported as
                    // ORDER_STATE_FAILED.
                    int code = e instanceof IapApiException ? ((IapApiException) e).getStatusCode() : OrderStatusCode.ORDER_STATE_FAILED;
                    // An already owned product is reported through OnBuyAlready rather than as a
                    // failure.
                    if (code == OrderStatusCode.ORDER_PRODUCT_OWNED) OnClient().OnBuyAlready(p_type, p_id);
                    else OnClient().OnBuyFailed(p_type, p_id, code);
                });
    }

    /** HuaweiActivity starts the purchase screen for a result; false (OnBuyFailed reported) when it cannot. */
    public boolean ShowBuy(Activity p_activity)
    {
        try
        {
            m_buyStatus.startResolutionForResult(p_activity, mk_requestBuy);
            return true;
        }
        catch (IntentSender.SendIntentException e)
        {
            CrashError("ShowBuy", e);
            // Reported here because HuaweiActivity then finishes without a result and OnBuyResult
            // never runs.
            OnClient().OnBuyFailed(m_productType, m_idProductBuyNow, OrderStatusCode.ORDER_STATE_FAILED);
            return false;
        }
    }

    /** The purchase screen's result, from HuaweiActivity. */
    public void OnBuyResult(Intent p_data)
    {
        // Any return code other than success, a cancelled screen included, ends in OnBuyAlready or
        // OnBuyFailed below.
        PurchaseResultInfo info = Client().parsePurchaseResultInfoFromIntent(p_data);
        int code = info.getReturnCode();
        if (code == OrderStatusCode.ORDER_STATE_SUCCESS)
        {
            try
            {
                InAppPurchaseData data = new InAppPurchaseData(info.getInAppPurchaseData());
                // The reported id comes from the purchase data, while the auto-consume check on
                // the next line uses the recorded m_idProductBuyNow.
                OnClient().OnBuyDone(m_productType, data.getProductId(), info.getInAppDataSignature(), info.getInAppPurchaseData(), GetPurchaseState(data.getPurchaseState()));
                if (m_productType == ProductType._CONSUMABLE && ml_autoConsume.contains(m_idProductBuyNow)) Consume(data.getPurchaseToken());
                // Returning here skips the failure reporting below; only the JSON error path falls
                // through.
                return;
            }
            catch (JSONException e)
            {
                CrashError("OnBuyResult", e);
                // Unreadable purchase data is turned into a failed buy and reported by the lines
                // below.
                code = OrderStatusCode.ORDER_STATE_FAILED;
            }
        }
        if (code == OrderStatusCode.ORDER_PRODUCT_OWNED) OnClient().OnBuyAlready(m_productType, m_idProductBuyNow);
        else OnClient().OnBuyFailed(m_productType, m_idProductBuyNow, code);
    }

    @Override
    protected void RestoreConsumable() { Owned(ProductType._CONSUMABLE, data -> OnClient().OnRestore(ProductType._CONSUMABLE, data.getProductId())); }

    @Override
    protected void RestoreNonConsumable() { Owned(ProductType._NON_CONSUMABLE, data -> OnClient().OnRestore(ProductType._NON_CONSUMABLE, data.getProductId())); }

    @Override
    protected void RestoreSubscription() { Owned(ProductType._SUBSCRIPTION, data -> OnClient().OnRestore(ProductType._SUBSCRIPTION, data.getProductId())); }

    @Override
    protected int GetPurchaseState(int p_s)
    {
        switch (p_s)
        {
            case InAppPurchaseData.PurchaseState.PURCHASED: return PurchaseState._PURCHASED;
            case InAppPurchaseData.PurchaseState.CANCELED: return PurchaseState._CANCELED;
            case InAppPurchaseData.PurchaseState.REFUNDED: return PurchaseState._REFUNDED;
        }
        // Any other store state, including a value not listed above, maps to _NONE.
        return PurchaseState._NONE;
    }

    /**
     * True for counts 0 to 2, matching the three retries noted at mk_reTryMax.
     */
    @Override
    protected boolean GetReTry(int p_retryCount) { return p_retryCount < mk_reTryMax; }


    /* utility */
    private IapClient Client() { return Iap.getIapClient(YovoPurchase._get().m_activity); }

    private IOnClient OnClient() { return YovoPurchase._get().mi_onClient; }

    private void CrashError(String p_method, Exception p_e)
    {
        // The store status code is logged for IapApiException; any other exception is logged with
        // code -1.
        Stat.CrashError(getClass().getName(), p_method, p_e instanceof IapApiException ? "" + ((IapApiException) p_e).getStatusCode() : "-1", p_e.getMessage());
    }

    /** Calls p_on with each owned purchase of price type p_type. */
    private void Owned(int p_type, Consumer<InAppPurchaseData> p_on)
    {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(p_type);
        Client().obtainOwnedPurchases(req)
                .addOnSuccessListener(result -> {
                    // Each purchase is parsed separately: an unreadable one is logged and skipped,
                    // and the rest are still delivered.
                    for (String json : result.getInAppPurchaseDataList())
                    {
                        try { p_on.accept(new InAppPurchaseData(json)); }
                        catch (JSONException e) { CrashError("Owned", e); }
                    }
                })
                .addOnFailureListener(e -> CrashError("Owned", e));
    }

    private void Consume(String p_token)
    {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(p_token);
        // Fire and forget: success and failure are only logged.
        Client().consumeOwnedPurchase(req)
                .addOnSuccessListener(result -> Stat.PrintLog(getClass().getName(), "consumed", result.getConsumePurchaseData()))
                .addOnFailureListener(e -> CrashError("Consume", e));
    }
}
