// Stand-in for Huawei IAP's ProductInfoReq (com.huawei.hms.iap.entity).
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoReq {
    private int m_priceType;
    private List<String> ml_productIds;

    public void setPriceType(int _priceType) { m_priceType = _priceType; }
    public int getPriceType() { return m_priceType; }
    public void setProductIds(List<String> _productIds) { ml_productIds = _productIds; }
    public List<String> getProductIds() { return ml_productIds; }
}
