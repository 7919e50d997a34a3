// Stand-in for Huawei IAP's OwnedPurchasesResult (com.huawei.hms.iap.entity): the owned
// purchases' InAppPurchaseData JSON strings.
package com.huawei.hms.iap.entity;

import java.util.List;

public class OwnedPurchasesResult {
    private final List<String> ml_inAppPurchaseData;

    public OwnedPurchasesResult(List<String> _inAppPurchaseData) { ml_inAppPurchaseData = _inAppPurchaseData; }

    public List<String> getInAppPurchaseDataList() { return ml_inAppPurchaseData; }
}
