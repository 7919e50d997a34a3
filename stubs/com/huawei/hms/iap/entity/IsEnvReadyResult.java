// Stand-in for Huawei IAP's IsEnvReadyResult (com.huawei.hms.iap.entity): nothing of it is read here.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
