// Stand-in for Huawei IAP's PurchaseResultInfo (com.huawei.hms.iap.entity): the purchase screen's result.
package com.huawei.hms.iap.entity;

public class PurchaseResultInfo {
    private final int m_returnCode;
    private final String m_inAppPurchaseData, m_inAppDataSignature;

    public PurchaseResultInfo(int _returnCode, String _inAppPurchaseData, String _inAppDataSignature) {
        m_returnCode = _returnCode;
        m_inAppPurchaseData = _inAppPurchaseData;
        m_inAppDataSignature = _inAppDataSignature;
    }

    public int getReturnCode() { return m_returnCode; }
    public String getInAppPurchaseData() { return m_inAppPurchaseData; }
    public String getInAppDataSignature() { return m_inAppDataSignature; }
}
