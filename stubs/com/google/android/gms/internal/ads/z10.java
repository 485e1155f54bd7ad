// Stand-in for the Play services ads proxy of the offline utilities creator behind a binder.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public final class z10 implements b20 {
    private final IBinder remote;

    public z10(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
