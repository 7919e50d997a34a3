// Stand-in for Huawei IAP's OrderStatusCode (com.huawei.hms.iap.entity): the result codes used here.
package com.huawei.hms.iap.entity;

public interface OrderStatusCode {
    int ORDER_STATE_FAILED = -1;
    int ORDER_STATE_SUCCESS = 0;
    int ORDER_STATE_CANCEL = 60000;
    int ORDER_STATE_PRODUCT_INVALID = 60003;
    int ORDER_PRODUCT_OWNED = 60051;
    int ORDER_PRODUCT_NOT_OWNED = 60052;
}
