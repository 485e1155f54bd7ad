// Stand-in for the Play services ads network responses' delivery: the handler (v) whose thread the
// results are posted to.
package com.google.android.gms.internal.ads;

import android.os.Handler;

public final class lb_2 {
    public final Handler v;

    public lb_2(Handler handler) {
        this.v = handler;
    }
}
