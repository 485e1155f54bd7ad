// Stand-in for the Play services proxy of a native ad image that lives in the ads process.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public final class ur implements vr {
    private final IBinder binder;

    public ur(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
