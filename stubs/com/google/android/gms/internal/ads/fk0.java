// Stand-in for a Play services ads loader of several results: the executor a its steps run on.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class fk0 {
    public final Executor a;

    public fk0(Executor executor) {
        this.a = executor;
    }
}
