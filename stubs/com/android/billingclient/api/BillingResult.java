package com.android.billingclient.api;

/** Stands in for Play Billing's BillingResult: the response code of a call. */
public final class BillingResult
{
    private final int m_responseCode;
    BillingResult(int p_responseCode) { m_responseCode = p_responseCode; }
    public int getResponseCode() { return m_responseCode; }
}
