// Stand-in for Huawei IAP's IapClient (com.huawei.hms:iap): the store's calls, answered from
// IapStore (the catalogue the run registers and the purchases owned). Each Task completes on the
// main looper.
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IapClient {
    public interface PriceType {
        int IN_APP_CONSUMABLE = 0;
        int IN_APP_NONCONSUMABLE = 1;
        int IN_APP_SUBSCRIPTION = 2;
    }

    private final Activity m_activity;

    IapClient(Activity _activity) { m_activity = _activity; }

    /** The stand-in store is always installed and signed in. */
    public Task<IsEnvReadyResult> isEnvReady() {
        return new Task<>(new IsEnvReadyResult(), null);
    }

    /** The catalogue's products among the requested ids that have the requested price type. */
    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq _req) {
        List<ProductInfo> l_info = new ArrayList<>();
        for (String id : _req.getProductIds()) {
            ProductInfo info = IapStore.ml_products.get(id);
            if (info != null && info.getPriceType() == _req.getPriceType())
                l_info.add(info);
        }
        return new Task<>(new ProductInfoResult(l_info), null);
    }

    /** The purchase screen (IapStore) for a catalogue product that is not owned yet. */
    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq _req) {
        ProductInfo info = IapStore.ml_products.get(_req.getProductId());
        int code = info == null || info.getPriceType() != _req.getPriceType() ? OrderStatusCode.ORDER_STATE_PRODUCT_INVALID
                : IapStore.Owned(_req.getProductId()) != null ? OrderStatusCode.ORDER_PRODUCT_OWNED : OrderStatusCode.ORDER_STATE_SUCCESS;
        Status status = new Status(code, new Intent(m_activity, IapStore.class).putExtra("productId", _req.getProductId()));
        return code == OrderStatusCode.ORDER_STATE_SUCCESS ? new Task<>(new PurchaseIntentResult(status), null) : new Task<>(null, new IapApiException(status));
    }

    /** Reads the answer the purchase screen returned. */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent _data) {
        return new PurchaseResultInfo(_data.getIntExtra("returnCode", OrderStatusCode.ORDER_STATE_FAILED),
                _data.getStringExtra("inAppPurchaseData"), _data.getStringExtra("inAppDataSignature"));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq _req) {
        List<String> l_data = new ArrayList<>();
        for (JSONObject purchase : IapStore.ml_owned)
            if (purchase.optInt("kind") == _req.getPriceType())
                l_data.add(purchase.toString());
        return new Task<>(new OwnedPurchasesResult(l_data), null);
    }

    /** An owned consumable is used up and can be bought again; anything else is not consumable. */
    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq _req) {
        for (JSONObject purchase : IapStore.ml_owned)
            if (purchase.optString("purchaseToken").equals(_req.getPurchaseToken()) && purchase.optInt("kind") == PriceType.IN_APP_CONSUMABLE) {
                IapStore.ml_owned.remove(purchase);
                return new Task<>(new ConsumeOwnedPurchaseResult(purchase.toString()), null);
            }
        return new Task<>(null, new IapApiException(new Status(OrderStatusCode.ORDER_PRODUCT_NOT_OWNED, null)));
    }
}
