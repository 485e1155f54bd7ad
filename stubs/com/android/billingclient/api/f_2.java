// Stand-in for Google Play Billing: the BillingResults the client answers with.
package com.android.billingclient.api;

public final class f_2 {
    public static final c_2 a = new c_2(0, "");
    public static final c_2 b = new c_2(-2, "Client does not support acknowledging purchases.");
    public static final c_2 f = new c_2(-2, "Client does not support extra params.");
    public static final c_2 g = new c_2(5, "Invalid purchase token.");
    public static final c_2 j = new c_2(-1, "Service connection is disconnected.");
    public static final c_2 k = new c_2(-3, "Timeout communicating with service.");
    public static final c_2 l = new c_2(-2, "Client does not support subscriptions.");
    public static final c_2 m = new c_2(-2, "Client does not support multi-item purchases.");
    public static final c_2 n = new c_2(-2, "Client does not support offer_id_token.");
    public static final c_2 o = new c_2(-2, "Client does not support ProductDetails.");
    /** the answer of this stand-in to a purchase: billing is not available, nothing is bought */
    static final c_2 UNAVAILABLE = new c_2(3, "Play Billing is not available here.");

    private f_2() {
    }
}
