// Stand-in for the Play services ads flag reader: a() gives a flag's value, which is its default
// since no configuration is loaded.
package com.google.android.gms.internal.ads;

public final class uo {
    public Object a(ko flag) {
        return flag.defaultValue;
    }
}
