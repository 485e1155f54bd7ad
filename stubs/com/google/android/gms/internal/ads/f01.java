// Stand-in for the Play services ads step that reports a failure in a chain of results to the
// callback and lets the chain go on with no value.
package com.google.android.gms.internal.ads;

public final class f01 implements w22.Function {
    public final int kind;
    public final u22 callback;

    public f01(int kind, u22 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public Object apply(Throwable error) {
        callback.z(error);
        return null;
    }
}
