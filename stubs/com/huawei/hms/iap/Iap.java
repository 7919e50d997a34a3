// Stand-in for Huawei IAP's entry point Iap (com.huawei.hms:iap).
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {
    public static IapClient getIapClient(Activity _activity) { return new IapClient(_activity); }
}
