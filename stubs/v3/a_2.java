// Stand-in for Google Play Billing: AcknowledgePurchaseParams; a is the purchase token.
package v3;

public final class a_2 {
    public String a;
}
