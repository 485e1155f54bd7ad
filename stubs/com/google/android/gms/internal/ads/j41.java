// Stand-in for the Play services ads click interceptor: the context v it works in and the
// executor w its tasks run on.
package com.google.android.gms.internal.ads;

import android.content.Context;
import java.util.concurrent.Executor;

public final class j41 {
    public final Context v;
    public final Executor w;

    public j41(Context context, Executor executor) {
        this.v = context;
        this.w = executor;
    }
}
