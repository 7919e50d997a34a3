package com.android.billingclient.api;

import java.util.List;

/** Stands in for Play Billing's PurchasesUpdatedListener (called on the main thread). */
public interface PurchasesUpdatedListener
{
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
