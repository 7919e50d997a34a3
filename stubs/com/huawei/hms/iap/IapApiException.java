// Stand-in for Huawei IAP's IapApiException (com.huawei.hms.iap): a failed call's result code.
package com.huawei.hms.iap;

import com.huawei.hms.support.api.client.Status;

public class IapApiException extends Exception {
    private final Status m_status;

    public IapApiException(Status _status) {
        super("IAP result code " + _status.getStatusCode());
        m_status = _status;
    }

    public int getStatusCode() { return m_status.getStatusCode(); }
}
