// Stand-in for the Play services ads service client of a context: its ad size info, the service
// setting and the callback. b is the shared lock of its class.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class gy {
    public static final Object b = new Object();
    public final Context context;
    public final Object adSize;
    public final String setting;
    public final lo1 callback;

    public gy(Context context, Object adSize, String setting, lo1 callback) {
        this.context = context;
        this.adSize = adSize;
        this.setting = setting;
        this.callback = callback;
    }
}
