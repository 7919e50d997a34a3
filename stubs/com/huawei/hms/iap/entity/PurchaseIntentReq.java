// Stand-in for Huawei IAP's PurchaseIntentReq (com.huawei.hms.iap.entity).
package com.huawei.hms.iap.entity;

public class PurchaseIntentReq {
    private String m_productId;
    private int m_priceType;

    public void setProductId(String _productId) { m_productId = _productId; }
    public String getProductId() { return m_productId; }
    public void setPriceType(int _priceType) { m_priceType = _priceType; }
    public int getPriceType() { return m_priceType; }
}
