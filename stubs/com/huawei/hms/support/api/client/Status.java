// Stand-in for HMS Core's Status (com.huawei.hms.support.api.client): a result code and, for a
// purchase, the store screen to start for a result.
package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class Status {
    private final int m_statusCode;
    private final Intent m_resolution;

    public Status(int _statusCode, Intent _resolution) {
        m_statusCode = _statusCode;
        m_resolution = _resolution;
    }

    public int getStatusCode() { return m_statusCode; }

    public void startResolutionForResult(Activity _activity, int _requestCode) throws IntentSender.SendIntentException {
        _activity.startActivityForResult(m_resolution, _requestCode);
    }
}
