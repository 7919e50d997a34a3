// Stand-in only (no Huawei class of this name): the Huawei store behind IapClient. It holds the
// catalogue the run registers and the purchases owned, and it is the store's purchase screen, which
// answers unpaid (ORDER_STATE_CANCEL) unless the run called SetPaid for the product first.
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.ProductInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class IapStore extends Activity {
    static final Map<String, ProductInfo> ml_products = new HashMap<>();
    static final List<JSONObject> ml_owned = new ArrayList<>(); // InAppPurchaseData of owned purchases
    private static final Set<String> ml_paid = new HashSet<>();

    /** A catalogue product; _priceType is IapClient.PriceType. */
    public static void Add(String _productId, int _priceType, String _name, String _desc, long _microsPrice, String _currency) {
        ml_products.put(_productId, new ProductInfo(_productId, _priceType, _name, _desc, _microsPrice, _currency));
    }

    /** An empty store: no products, nothing owned or paid. */
    public static void Clear() {
        ml_products.clear();
        ml_owned.clear();
        ml_paid.clear();
    }

    /** The user pays the next purchase of _productId. */
    public static void SetPaid(String _productId) {
        ml_paid.add(_productId);
    }

    static JSONObject Owned(String _productId) {
        for (JSONObject purchase : ml_owned)
            if (purchase.optString("productId").equals(_productId))
                return purchase;
        return null;
    }

    /** The purchase screen: a paid purchase becomes owned and is returned; otherwise the user canceled. */
    @Override
    protected void onCreate(Bundle _state) {
        super.onCreate(_state);
        String id = getIntent().getStringExtra("productId");
        Intent data = new Intent().putExtra("returnCode", OrderStatusCode.ORDER_STATE_CANCEL);
        boolean paid = ml_paid.remove(id);
        if (paid) {
            JSONObject purchase = new JSONObject(Map.of("productId", id, "kind", ml_products.get(id).getPriceType(),
                    "purchaseToken", UUID.randomUUID().toString(), "purchaseState", InAppPurchaseData.PurchaseState.PURCHASED,
                    "purchaseTime", System.currentTimeMillis(), "packageName", getPackageName()));
            ml_owned.add(purchase);
            // No Huawei key here: the "signature" is the data's hash, which no signature check accepts.
            data.putExtra("returnCode", OrderStatusCode.ORDER_STATE_SUCCESS).putExtra("inAppPurchaseData", purchase.toString())
                    .putExtra("inAppDataSignature", Integer.toHexString(purchase.toString().hashCode()));
        }
        setResult(paid ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }
}
