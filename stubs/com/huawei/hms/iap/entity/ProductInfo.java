// Stand-in for Huawei IAP's ProductInfo (com.huawei.hms.iap.entity): one catalogue product.
package com.huawei.hms.iap.entity;

public class ProductInfo {
    private final String m_productId, m_productName, m_productDesc, m_currency;
    private final int m_priceType;
    private final long m_microsPrice;

    /** Stand-in only: built by IapStore.Add from what the run registers. */
    public ProductInfo(String _productId, int _priceType, String _productName, String _productDesc, long _microsPrice, String _currency) {
        m_productId = _productId;
        m_priceType = _priceType;
        m_productName = _productName;
        m_productDesc = _productDesc;
        m_microsPrice = _microsPrice;
        m_currency = _currency;
    }

    public String getProductId() { return m_productId; }
    public int getPriceType() { return m_priceType; }
    public String getProductName() { return m_productName; }
    public String getProductDesc() { return m_productDesc; }
    public long getMicrosPrice() { return m_microsPrice; }
    public String getCurrency() { return m_currency; }
    // The run registers no trial or promotional period, so the store has none to give.
    public String getSubFreeTrialPeriod() { return null; }
    public String getSubSpecialPeriod() { return null; }
}
