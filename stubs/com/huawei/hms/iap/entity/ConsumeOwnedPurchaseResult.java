// Stand-in for Huawei IAP's ConsumeOwnedPurchaseResult (com.huawei.hms.iap.entity): the consumed
// purchase's InAppPurchaseData JSON.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
    private final String m_consumePurchaseData;

    public ConsumeOwnedPurchaseResult(String _consumePurchaseData) { m_consumePurchaseData = _consumePurchaseData; }

    public String getConsumePurchaseData() { return m_consumePurchaseData; }
}
