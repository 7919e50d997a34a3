package com.android.billingclient.api;

/** Stands in for Play Billing's QueryPurchasesParams: the product type whose owned purchases are asked for. */
public final class QueryPurchasesParams
{
    String m_productType;
    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder
    {
        private final QueryPurchasesParams m_params = new QueryPurchasesParams();
        public Builder setProductType(String p_type) { m_params.m_productType = p_type; return this; }
        public QueryPurchasesParams build() { return m_params; }
    }
}
