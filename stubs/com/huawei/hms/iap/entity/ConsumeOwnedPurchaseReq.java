// Stand-in for Huawei IAP's ConsumeOwnedPurchaseReq (com.huawei.hms.iap.entity).
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseReq {
    private String m_purchaseToken;

    public void setPurchaseToken(String _purchaseToken) { m_purchaseToken = _purchaseToken; }
    public String getPurchaseToken() { return m_purchaseToken; }
}
