// Stand-in for a Play services ads configuration flag that holds a number of milliseconds.
package com.google.android.gms.internal.ads;

public final class no extends ko {
    public no(String key, long defaultValue) {
        super(key, defaultValue);
    }
}
