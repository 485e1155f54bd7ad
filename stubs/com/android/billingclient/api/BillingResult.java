// Stand-in for Google Play Billing: BillingResult; a is the response code, b the debug message.
package com.android.billingclient.api;

public class BillingResult {
    public int a;
    public String b = "";
}
