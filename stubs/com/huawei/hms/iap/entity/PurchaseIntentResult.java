// Stand-in for Huawei IAP's PurchaseIntentResult (com.huawei.hms.iap.entity): carries the status
// whose resolution is the store's purchase screen.
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult {
    private final Status m_status;

    public PurchaseIntentResult(Status _status) { m_status = _status; }

    public Status getStatus() { return m_status; }
}
