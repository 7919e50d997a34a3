// Not part of Play Billing: the Play Store's side of the stand-in. It holds the catalogue the run
// registers, the products a test's own call sets paid, and the purchases owned (productId -> purchase JSON).
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class PlayStore
{
    static final Map<String, JSONObject> ml_product = new LinkedHashMap<>();
    static final Set<String> ml_paid = new HashSet<>();
    static final Map<String, JSONObject> ml_owned = new LinkedHashMap<>();
    private static int m_token = 0;

    /**
     * Registers a product as Play's product-details JSON: productId, type ("inapp"/"subs"), title,
     * description, oneTimePurchaseOfferDetails or subscriptionOfferDetails; the store mints the offer tokens.
     */
    public static void Add(String p_json) throws JSONException
    {
        JSONObject product = new JSONObject(p_json);
        JSONArray offers = product.optJSONArray("subscriptionOfferDetails");
        for (int i = 0; offers != null && i < offers.length(); i++)
            offers.getJSONObject(i).put("offerIdToken", product.getString("productId") + ":" + i);
        ml_product.put(product.getString("productId"), product);
    }

    /** A test's own call: from now on a purchase of this product is paid instead of canceled. */
    public static void SetPaid(String p_productId) { ml_paid.add(p_productId); }

    /** Forgets the catalogue, the paid marks and the owned purchases. */
    public static void Clear() { ml_product.clear(); ml_paid.clear(); ml_owned.clear(); }

    static String Type(String p_productId) { return ml_product.get(p_productId).optString("type"); }

    /** A paid purchase of the product, now owned and not yet acknowledged. */
    static JSONObject Own(String p_productId) throws JSONException
    {
        JSONObject purchase = new JSONObject().put("productIds", new JSONArray().put(p_productId))
                .put("purchaseToken", "token" + (++m_token)).put("purchaseState", 0).put("acknowledged", false);
        ml_owned.put(p_productId, purchase);
        return purchase;
    }

    /** The owned purchase with this token, or null. */
    static JSONObject Find(String p_token)
    {
        for (JSONObject purchase : ml_owned.values())
            if (purchase.optString("purchaseToken").equals(p_token))
                return purchase;
        return null;
    }
}
