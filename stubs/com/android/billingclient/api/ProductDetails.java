/*
 * Each accessor reads on every call the product JSON that PlayStore.Add registered; the object is
 * held, not copied. getOfferToken therefore returns the token PlayStore minted, such as "sub:0"
 * for the first offer of a product "sub". Only a subset of Play's getters exists.
 */
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stands in for Play Billing's ProductDetails: read from the product's JSON as Play answers it. */
public final class ProductDetails
{
    private final JSONObject mo_json;
    ProductDetails(JSONObject p_json) { mo_json = p_json; }

    public String getProductId() { return mo_json.optString("productId"); }
    public String getTitle() { return mo_json.optString("title"); }
    public String getDescription() { return mo_json.optString("description"); }

    /** null for a subscription. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails()
    {
        JSONObject offer = mo_json.optJSONObject("oneTimePurchaseOfferDetails");
        return offer == null ? null : new OneTimePurchaseOfferDetails(offer);
    }

    /** null for a one-time product. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails()
    {
        JSONArray offers = mo_json.optJSONArray("subscriptionOfferDetails");
        if (offers == null)
            return null;
        List<SubscriptionOfferDetails> l_offer = new ArrayList<>();
        for (int i = 0; i < offers.length(); i++)
            l_offer.add(new SubscriptionOfferDetails(offers.optJSONObject(i)));
        return l_offer;
    }

    public static final class OneTimePurchaseOfferDetails
    {
        private final JSONObject mo_json;
        OneTimePurchaseOfferDetails(JSONObject p_json) { mo_json = p_json; }
        public long getPriceAmountMicros() { return mo_json.optLong("priceAmountMicros"); }
        public String getPriceCurrencyCode() { return mo_json.optString("priceCurrencyCode"); }
    }

    public static final class SubscriptionOfferDetails
    {
        private final JSONObject mo_json;
        SubscriptionOfferDetails(JSONObject p_json) { mo_json = p_json; }
        public String getOfferToken() { return mo_json.optString("offerIdToken"); }

        public List<String> getOfferTags()
        {
            List<String> l_tag = new ArrayList<>();
            JSONArray tags = mo_json.optJSONArray("offerTags");
            for (int i = 0; tags != null && i < tags.length(); i++)
                l_tag.add(tags.optString(i));
            return l_tag;
        }

        public PricingPhases getPricingPhases() { return new PricingPhases(mo_json.optJSONArray("pricingPhases")); }
    }

    public static final class PricingPhases
    {
        private final JSONArray mo_json;
        PricingPhases(JSONArray p_json) { mo_json = p_json; }

        public List<PricingPhase> getPricingPhaseList()
        {
            List<PricingPhase> l_phase = new ArrayList<>();
            for (int i = 0; mo_json != null && i < mo_json.length(); i++)
                l_phase.add(new PricingPhase(mo_json.optJSONObject(i)));
            return l_phase;
        }
    }

    public static final class PricingPhase
    {
        private final JSONObject mo_json;
        PricingPhase(JSONObject p_json) { mo_json = p_json; }
        public long getPriceAmountMicros() { return mo_json.optLong("priceAmountMicros"); }
        public String getPriceCurrencyCode() { return mo_json.optString("priceCurrencyCode"); }
        public String getBillingPeriod() { return mo_json.optString("billingPeriod"); }
    }
}
