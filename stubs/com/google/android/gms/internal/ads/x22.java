// Stand-in for a Play services ads result that has already failed with the given error.
package com.google.android.gms.internal.ads;

public final class x22 extends app.concurrent.AsyncResult {
    public x22(Throwable error) {
        end(null, error, false);
    }
}
