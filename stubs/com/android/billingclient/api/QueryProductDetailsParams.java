package com.android.billingclient.api;

import java.util.List;

/** Stands in for Play Billing's QueryProductDetailsParams: the products (id and type) to look up. */
public final class QueryProductDetailsParams
{
    List<Product> ml_product;
    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder
    {
        private final QueryProductDetailsParams m_params = new QueryProductDetailsParams();
        public Builder setProductList(List<Product> p_l_product) { m_params.ml_product = p_l_product; return this; }
        public QueryProductDetailsParams build() { return m_params; }
    }

    public static final class Product
    {
        String m_productId;
        String m_productType;
        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder
        {
            private final Product m_product = new Product();
            public Builder setProductId(String p_id) { m_product.m_productId = p_id; return this; }
            public Builder setProductType(String p_type) { m_product.m_productType = p_type; return this; }
            /**
             * Product.build here checks nothing, so a missing id or type passes, unlike Play
             * Billing, which throws IllegalArgumentException for either.
             */
            public Product build() { return m_product; }
        }
    }
}
