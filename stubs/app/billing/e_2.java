// Stand-in for Google Play Billing: QueryPurchasesParams; a is the product type.
package app.billing;

public final class e_2 {
    public final String a;

    public e_2(a_2 builder) {
        this.a = builder.a;
    }

    public static final class a_2 {
        public String a;
    }
}
