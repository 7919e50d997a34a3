/*
 * The builders only store their arguments, and launchBillingFlow reads just the first entry's
 * product details. The offer token is kept but never read, where Play uses it to choose the
 * subscription offer being bought.
 */
package com.android.billingclient.api;

import java.util.List;

/** Stands in for Play Billing's BillingFlowParams: the product (and subscription offer) to buy. */
public final class BillingFlowParams
{
    List<ProductDetailsParams> ml_productDetailsParams;
    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder
    {
        private final BillingFlowParams m_params = new BillingFlowParams();
        public Builder setProductDetailsParamsList(List<ProductDetailsParams> p_l_params) { m_params.ml_productDetailsParams = p_l_params; return this; }
        public BillingFlowParams build() { return m_params; }
    }

    public static final class ProductDetailsParams
    {
        ProductDetails m_productDetails;
        String m_offerToken;
        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder
        {
            private final ProductDetailsParams m_params = new ProductDetailsParams();
            public Builder setProductDetails(ProductDetails p_details) { m_params.m_productDetails = p_details; return this; }
            public Builder setOfferToken(String p_offerToken) { m_params.m_offerToken = p_offerToken; return this; }
            public ProductDetailsParams build() { return m_params; }
        }
    }
}
