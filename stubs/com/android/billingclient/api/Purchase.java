package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stands in for Play Billing's Purchase: read from the purchase's JSON as Play answers it, with its signature. */
public class Purchase
{
    public @interface PurchaseState
    {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String m_originalJson;
    private final String m_signature;
    private final JSONObject mo_json;

    /** The stand-in has no Play signing key, so its purchases carry an empty signature. */
    Purchase(JSONObject p_json)
    {
        mo_json = p_json;
        m_originalJson = p_json.toString();
        m_signature = "";
    }

    public List<String> getProducts()
    {
        List<String> l_id = new ArrayList<>();
        JSONArray ids = mo_json.optJSONArray("productIds");
        for (int i = 0; ids != null && i < ids.length(); i++)
            l_id.add(ids.optString(i));
        return l_id;
    }

    public String getPurchaseToken() { return mo_json.optString("purchaseToken"); }
    public String getSignature() { return m_signature; }
    public String getOriginalJson() { return m_originalJson; }
    /** The JSON's purchaseState 4 is pending, any other is purchased. */
    public int getPurchaseState() { return mo_json.optInt("purchaseState", 1) == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED; }
    public boolean isAcknowledged() { return mo_json.optBoolean("acknowledged", true); }
}
