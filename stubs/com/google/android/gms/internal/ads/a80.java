// Stand-in for a Play services ads result that the code that made it ends itself: a() with a
// value, b() with a failure.
package com.google.android.gms.internal.ads;

public class a80 extends app.concurrent.AsyncResult {
    public final boolean a(Object result) {
        return end(result, null, false);
    }

    public final boolean b(Throwable error) {
        return end(null, error, false);
    }
}
