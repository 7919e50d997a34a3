package com.android.billingclient.api;

import java.util.List;

/** Stands in for Play Billing's ProductDetailsResponseListener (called on the main thread). */
public interface ProductDetailsResponseListener
{
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
