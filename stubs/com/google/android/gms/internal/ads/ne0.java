// Stand-in for a Play services ads render task; V() gives its result. No ad is rendered here, so
// the result is empty.
package com.google.android.gms.internal.ads;

public final class ne0 {
    public final a10 params;
    public final ea1 listener;

    public ne0(a10 params, ea1 listener) {
        this.params = params;
        this.listener = listener;
    }

    public bq0 V() {
        return new bq0();
    }
}
