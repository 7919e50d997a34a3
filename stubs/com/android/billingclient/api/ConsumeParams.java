package com.android.billingclient.api;

/** Stands in for Play Billing's ConsumeParams: the token of the purchase to consume. */
public final class ConsumeParams
{
    String m_purchaseToken;
    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder
    {
        private final ConsumeParams m_params = new ConsumeParams();
        public Builder setPurchaseToken(String p_token) { m_params.m_purchaseToken = p_token; return this; }
        public ConsumeParams build() { return m_params; }
    }
}
