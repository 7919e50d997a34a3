package com.android.billingclient.api;

import java.util.List;

/** Stands in for Play Billing's PurchasesResponseListener (called on the main thread). */
public interface PurchasesResponseListener
{
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
