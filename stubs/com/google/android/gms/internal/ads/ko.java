// Stand-in for a Play services ads configuration flag: its key and the value it has while no
// configuration is loaded (the stand-ins never load one).
package com.google.android.gms.internal.ads;

public class ko {
    public final String key;
    public final Object defaultValue;

    public ko(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
