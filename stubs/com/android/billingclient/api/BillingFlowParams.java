// Stand-in for Google Play Billing: BillingFlowParams. b is the account id, c the profile id, d
// the subscription update, e the products, f the old SKU details, a and g flags.
package com.android.billingclient.api;

import java.util.ArrayList;

public final class BillingFlowParams {
    public boolean a;
    public String b;
    public String c;
    public SubscriptionUpdateParams d;
    public com.google.android.gms.internal.play_billing.f4_2 e;
    public ArrayList f;
    public boolean g;

    /** a is the product, b its offer token */
    public static final class ProductDetailsParams {
        public final ProductDetails a;
        public final String b;

        public ProductDetailsParams(Builder builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        public static final class Builder {
            public ProductDetails a;
            public String b;
        }
    }

    /** a is the old purchase token, b the original external transaction id, c and d the modes */
    public static final class SubscriptionUpdateParams {
        public String a;
        public String b;
        public int c;
        public int d;
    }
}
