/*
 * Callback contract through which a purchase backend reports to its client: initialization,
 * product details, and purchase outcomes such as shown, done, already owned, failed or restored.
 * Six of the nine methods identify the item by library index and product id.
 */
package com.dravevo.purchase.common;

public interface IOnClient {
    void OnBuyAlready(int yovoIndexBuylib, String idProduct);
    void OnBuyDone(int yovoIndexBuylib, String idProduct, String signature, String originalJson, int acknowledgeUnified);
    void OnBuyFailed(int yovoIndexBuylib, String idProduct, int codeError);
    void OnBuyShow(int yovoIndexBuylib, String idProduct);
    void OnCreateProductFinish();
    void OnGetProductInfo(
            int yovoIndexBuylib,
            String idProduct,
            String title,
            String description,
            String[] tags,
            long[] microsPrices,
            String microsCode,
            String freeTrialPeriod,
            String subscriptionPeriod, String token);

    void OnGetProductInfoFinish();
    void OnInit(boolean success, boolean cache);
    void OnRestore(int yovoIndexBuylib, String idProduct);
}
