package com.android.billingclient.api;

/** Stands in for Play Billing's AcknowledgePurchaseParams: the token of the purchase to acknowledge. */
public final class AcknowledgePurchaseParams
{
    String m_purchaseToken;
    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder
    {
        private final AcknowledgePurchaseParams m_params = new AcknowledgePurchaseParams();
        public Builder setPurchaseToken(String p_token) { m_params.m_purchaseToken = p_token; return this; }
        public AcknowledgePurchaseParams build() { return m_params; }
    }
}
