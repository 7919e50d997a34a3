// Stand-in for Huawei IAP's InAppPurchaseData (com.huawei.hms.iap.entity): a purchase's JSON, parsed.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads three fields; Huawei's class also exposes purchase time, order id.
 */
public class InAppPurchaseData {
    public interface PurchaseState {
        int PURCHASED = 0;
        int CANCELED = 1;
        int REFUNDED = 2;
    }

    private final JSONObject m_json;

    public InAppPurchaseData(String _json) throws JSONException { m_json = new JSONObject(_json); }

    public String getProductId() { return m_json.optString("productId"); }
    public String getPurchaseToken() { return m_json.optString("purchaseToken"); }
    public int getPurchaseState() { return m_json.optInt("purchaseState"); }
}
