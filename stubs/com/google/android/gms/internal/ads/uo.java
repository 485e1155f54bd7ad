// Stand-in for the Play services ads flag reader: a() gives a flag's value, which is its default
// since no configuration is loaded; get() and read() are the names other parts of the ads code
// read it by.
package com.google.android.gms.internal.ads;

public final class uo {
    public Object a(ko flag) {
        return flag.defaultValue;
    }

    public Object get(ko flag) {
        return a(flag);
    }

    public Object read(ko flag) {
        return a(flag);
    }
}
