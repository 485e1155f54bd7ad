// Stand-in for Google Play Billing's log event: the client description and either a call's log
// entry or an error entry; p starts a builder, s, t and o fill the event being built.
package com.google.android.gms.internal.play_billing;

public final class u3_2 {
    public m3_2 client;
    public e3_2 call;
    public h3_2 error;

    public static n0_2 p() {
        return new n0_2(new u3_2());
    }

    public static void s(u3_2 event, m3_2 client) {
        event.client = client;
    }

    public static void t(u3_2 event, e3_2 call) {
        event.call = call;
    }

    public static void o(u3_2 event, h3_2 error) {
        event.error = error;
    }

    u3_2 copy() {
        u3_2 copy = new u3_2();
        copy.client = this.client;
        copy.call = this.call;
        copy.error = this.error;
        return copy;
    }
}
