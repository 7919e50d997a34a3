// Stand-in for Huawei IAP's ProductInfoResult (com.huawei.hms.iap.entity).
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoResult {
    private final List<ProductInfo> ml_productInfo;

    public ProductInfoResult(List<ProductInfo> _productInfo) { ml_productInfo = _productInfo; }

    public List<ProductInfo> getProductInfoList() { return ml_productInfo; }
}
