// Stand-in for Huawei IAP's OwnedPurchasesReq (com.huawei.hms.iap.entity).
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    private int m_priceType;

    public void setPriceType(int _priceType) { m_priceType = _priceType; }
    public int getPriceType() { return m_priceType; }
}
